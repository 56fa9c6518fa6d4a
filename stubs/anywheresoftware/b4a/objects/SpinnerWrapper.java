// Replacement for the Basic4Android runtime's SpinnerWrapper: a drop-down list of texts.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    public static class B4ASpinner extends Spinner {
        float textSize = 16;
        int textColor = android.graphics.Color.BLACK;
        final ArrayAdapter<Object> adapter;

        public B4ASpinner(Context context) {
            super(context, MODE_DROPDOWN);
            adapter = new ArrayAdapter<Object>(context, android.R.layout.simple_spinner_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView text = (TextView) super.getView(position, convertView, parent);
                    text.setTextSize(textSize);
                    text.setTextColor(textColor);
                    return text;
                }
            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setAdapter(adapter);
        }
    }

    public void Initialize(BA ba, String eventName) {
        // No ItemClick event is wired here, unlike B4A's Spinner, which raises
        // eventName_ItemClick(Position, Value) when an item is chosen.
        init(ba, eventName, new B4ASpinner(ba.context));
    }

    public void AddAll(List items) {
        getObject().adapter.addAll(items.getObject());
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index);
    }

    public void setTextSize(float size) {
        getObject().textSize = size;
    }

    public void setTextColor(int color) {
        getObject().textColor = color;
    }

    public void setDropdownBackgroundColor(int color) {
        getObject().setPopupBackgroundDrawable(new ColorDrawable(color));
    }
}
