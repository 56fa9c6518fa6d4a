package com.jalrenix.lucky.call;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

// Class module: a wizard of pages, one screen wide each, that the user moves between by swiping.
public class clsstartwizard {
public PanelWrapper[] pages;
public PanelWrapper panel;
public Pager pager;
// The pages are tagged with their index. _swipe lets a horizontal swipe change the page.
public String  _initialize(BA _ba,int _pagecount,boolean _swipe,String _eventname) throws Exception{
panel = new PanelWrapper();
panel.Initialize(_ba,"");
pager = new Pager(_ba.context,_swipe);
pages = new PanelWrapper[_pagecount];
for (int _i = 0 ; _i < _pagecount; _i++) {
pages[_i] = new PanelWrapper();
pages[_i].Initialize(_ba,"");
pages[_i].setTag(_i);
pager.addView(pages[_i].getObject());
 }
return "";
}
// Fills the parent with the wizard.
public String  _addtoparent(PanelWrapper _parent) throws Exception{
_parent.AddView(panel.getObject(),0,0,_parent.getWidth(),_parent.getHeight());
panel.AddView(pager,0,0,_parent.getWidth(),_parent.getHeight());
return "";
}
/** Holds the pages side by side and shows one. */
public static class Pager extends ViewGroup {
	private final boolean swipe;
	private final int touchSlop;
	private int currentPage;
	private float downX, downY;

	public Pager(Context context, boolean swipe) {
		super(context);
		this.swipe = swipe;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The page shown, or the one being scrolled to. */
	public int getCurrentPage() {
		return currentPage;
	}

	public void GotoPage(int page, boolean smooth) {
		currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
		if (smooth)
			android.animation.ObjectAnimator.ofInt(this, "scrollX", currentPage * getWidth()).start();
		else
			scrollTo(currentPage * getWidth(), 0);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int width = MeasureSpec.getSize(widthSpec), height = MeasureSpec.getSize(heightSpec);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
		scrollTo(currentPage * (r - l), 0);
	}

	// A horizontal move past the touch slop is taken from the page's views; lifting the finger
	// then shows the next page (moved left) or the previous one (moved right).
	private boolean swiping(MotionEvent e) {
		float dx = e.getX() - downX;
		boolean horizontal = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY);
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			return horizontal;
		case MotionEvent.ACTION_UP:
			if (horizontal)
				GotoPage(currentPage + (dx < 0 ? 1 : -1), true);
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return swipe && swiping(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (swipe)
			swiping(e);
		return swipe;
	}
}
}
