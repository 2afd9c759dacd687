/*
 * Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), which is not served: turns HTML into
 * Android spans (with htmlcleaner, which is served). The box parser calls it under its real names (TagNodeHandler,
 * SpanStack) and under the obfuscated runtime names of the build it was compiled against (c = HtmlSpanner,
 * e = SpanStack, b.a.c = StyledTextHandler, b.j = the font/wrap handler, a.a_2 = CSS colour parsing).
 */
package net.nightwhistler.htmlspanner.a;

import android.graphics.Color;

/** CSS colours: #rgb, #rrggbb, #aarrggbb, rgb(r,g,b), names. */
public final class a_2 {
    private a_2() {
    }

    public static int a(String css) {
        String c = css.trim().toLowerCase();
        if (c.startsWith("#") && c.length() == 4) {
            c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
        }
        if (c.startsWith("rgb(") && c.endsWith(")")) {
            String[] p = c.substring(4, c.length() - 1).split(",");
            return Color.rgb(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        }
        return Color.parseColor(c);
    }
}
