/*
 * Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), which is not served: turns HTML into
 * Android spans (with htmlcleaner, which is served). The box parser calls it under its real names (TagNodeHandler,
 * SpanStack) and under the obfuscated runtime names of the build it was compiled against (c = HtmlSpanner,
 * e = SpanStack, b.a.c = StyledTextHandler, b.j = the font/wrap handler, a.a_2 = CSS colour parsing).
 */
package net.nightwhistler.htmlspanner.b.a;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;
import net.nightwhistler.htmlspanner.a.a_2;
import net.nightwhistler.htmlspanner.b.j;
import net.nightwhistler.htmlspanner.e;
import net.nightwhistler.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

/** A tag styled by its style attribute (color, font-weight): a(...) applies the style; subclasses add to it. */
public class c extends TagNodeHandler {
    private final j wrapped;

    public c(j wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        e stack;
        if (spanStack instanceof e) {
            stack = (e) spanStack;
        } else {
            stack = new e();
        }
        a(node, builder, start, end, styleOf(node), stack);
        if (stack != spanStack) {
            stack.applySpans(builder);
        }
    }

    /** Applies the tag's style to start..end. */
    public void a(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle, e spanStack) {
        if (useStyle.getColor() != null) {
            spanStack.a(new ForegroundColorSpan(useStyle.getColor()), start, end);
        }
        if (useStyle.isBold()) {
            spanStack.a(new StyleSpan(Typeface.BOLD), start, end);
        }
    }

    static Style styleOf(TagNode node) {
        String css = node.getAttributeByName("style");
        Integer color = null;
        boolean bold = false;
        if (css != null) {
            for (String decl : css.split(";")) {
                int i = decl.indexOf(':');
                if (i < 0) {
                    continue;
                }
                String k = decl.substring(0, i).trim().toLowerCase();
                String v = decl.substring(i + 1).trim();
                try {
                    if (k.equals("color")) {
                        color = a_2.a(v);
                    } else if (k.equals("font-weight")) {
                        bold = v.equals("bold") || v.startsWith("7") || v.startsWith("8") || v.startsWith("9");
                    }
                } catch (RuntimeException ignored) {
                    // an unreadable value is left out
                }
            }
        }
        String colorAttr = node.getAttributeByName("color");
        if (color == null && colorAttr != null) {
            try {
                color = a_2.a(colorAttr);
            } catch (RuntimeException ignored) {
                // left out
            }
        }
        return new Style(color, bold);
    }
}
