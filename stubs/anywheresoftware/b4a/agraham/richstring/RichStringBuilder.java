// Replacement for the RichString library of Basic4Android: styles the text between pairs of markers.
package anywheresoftware.b4a.agraham.richstring;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.function.Supplier;

import anywheresoftware.b4a.AbsObjectWrapper;

public class RichStringBuilder {
    public static class RichString extends AbsObjectWrapper<SpannableStringBuilder> {
        public void Initialize(CharSequence text) {
            setObject(new SpannableStringBuilder(text));
        }

        public void RelativeSize2(float proportion, String marker) {
            style(marker, () -> new RelativeSizeSpan(proportion));
        }

        public void Style2(int style, String marker) {
            style(marker, () -> new StyleSpan(style));
        }

        public void Color2(int color, String marker) {
            style(marker, () -> new ForegroundColorSpan(color));
        }

        /** Styles the text between each pair of markers, and removes the markers. */
        private void style(String marker, Supplier<Object> span) {
            SpannableStringBuilder text = getObject();
            int start;
            while ((start = text.toString().indexOf(marker)) >= 0) {
                text.delete(start, start + marker.length());
                int end = text.toString().indexOf(marker, start);
                if (end < 0)
                    return;
                text.delete(end, end + marker.length());
                text.setSpan(span.get(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
