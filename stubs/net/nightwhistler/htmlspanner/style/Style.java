/*
 * Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), which is not served: turns HTML into
 * Android spans (with htmlcleaner, which is served). The box parser calls it under its real names (TagNodeHandler,
 * SpanStack) and under the obfuscated runtime names of the build it was compiled against (c = HtmlSpanner,
 * e = SpanStack, b.a.c = StyledTextHandler, b.j = the font/wrap handler, a.a_2 = CSS colour parsing).
 */
package net.nightwhistler.htmlspanner.style;

/** The CSS style in effect for a tag: text colour and weight (null = inherited). */
public class Style {
    private final Integer color;
    private final boolean bold;

    public Style() {
        this(null, false);
    }

    public Style(Integer color, boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public Integer getColor() {
        return color;
    }

    public boolean isBold() {
        return bold;
    }
}
