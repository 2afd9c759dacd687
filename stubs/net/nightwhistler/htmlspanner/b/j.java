/*
 * Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), which is not served: turns HTML into
 * Android spans (with htmlcleaner, which is served). The box parser calls it under its real names (TagNodeHandler,
 * SpanStack) and under the obfuscated runtime names of the build it was compiled against (c = HtmlSpanner,
 * e = SpanStack, b.a.c = StyledTextHandler, b.j = the font/wrap handler, a.a_2 = CSS colour parsing).
 */
package net.nightwhistler.htmlspanner.b;

/** The handler the styled-text handlers wrap (font lookup in the library); nothing to look up here. */
public class j {
}
