// Replacement for the Basic4Android runtime's ListViewWrapper: a list of two-line rows, each with a value.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListViewWrapper.SimpleListView> {
    /** The look of the rows' two lines. */
    public static class TwoLinesLayout {
        public final LabelWrapper Label = new LabelWrapper(), SecondLabel = new LabelWrapper();
    }

    public static class SimpleListView extends ListView {
        final TwoLinesLayout twoLines = new TwoLinesLayout();
        /** Each row: first line, second line, value. */
        final ArrayList<Object[]> rows = new ArrayList<>();
        final BaseAdapter adapter = new BaseAdapter() {
            public int getCount() {
                return rows.size();
            }

            public Object getItem(int position) {
                return rows.get(position)[2];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.addView(line(twoLines.Label.getObject(), rows.get(position)[0]));
                row.addView(line(twoLines.SecondLabel.getObject(), rows.get(position)[1]));
                return row;
            }

            private TextView line(TextView look, Object text) {
                TextView t = new TextView(look.getContext());
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, look.getTextSize());
                t.setTextColor(look.getTextColors());
                t.setText((CharSequence) text);
                return t;
            }
        };

        public SimpleListView(Context context) {
            super(context);
            twoLines.Label.setObject(new TextView(context));
            twoLines.SecondLabel.setObject(new TextView(context));
            setAdapter(adapter);
        }
    }

    /** Clicking a row raises eventName_ItemClick(position, value). */
    public void Initialize(BA ba, String eventName) {
        init(ba, eventName, new SimpleListView(ba.context));
        // Only ItemClick is raised; B4A's ListView also raises ItemLongClick, which is never wired
        // here.
        getObject().setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, getObject().adapter.getItem(position)));
    }

    public TwoLinesLayout getTwoLinesLayout() {
        return getObject().twoLines;
    }

    public void AddTwoLines2(CharSequence line1, CharSequence line2, Object value) {
        getObject().rows.add(new Object[]{line1, line2, value});
        getObject().adapter.notifyDataSetChanged();
    }

    public void Clear() {
        getObject().rows.clear();
        getObject().adapter.notifyDataSetChanged();
    }
}
