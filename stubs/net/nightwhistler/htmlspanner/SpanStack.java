/*
 * Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), which is not served: turns HTML into
 * Android spans (with htmlcleaner, which is served). The box parser calls it under its real names (TagNodeHandler,
 * SpanStack) and under the obfuscated runtime names of the build it was compiled against (c = HtmlSpanner,
 * e = SpanStack, b.a.c = StyledTextHandler, b.j = the font/wrap handler, a.a_2 = CSS colour parsing).
 */
package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

/** The spans handlers ask for; applied to the text once the whole document was walked. */
public class SpanStack {
    private final List<Object[]> spans = new ArrayList<Object[]>();

    public void pushSpan(Object span, int start, int end) {
        if (end > start) {
            spans.add(new Object[]{span, start, end});
        }
    }

    public void applySpans(SpannableStringBuilder builder) {
        for (int i = spans.size() - 1; i >= 0; i--) {
            Object[] s = spans.get(i);
            int end = Math.min((Integer) s[2], builder.length());
            int start = Math.min((Integer) s[1], end);
            builder.setSpan(s[0], start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
