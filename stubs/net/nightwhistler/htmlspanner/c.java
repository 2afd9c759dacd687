/*
 * Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), which is not served: turns HTML into
 * Android spans (with htmlcleaner, which is served). The box parser calls it under its real names (TagNodeHandler,
 * SpanStack) and under the obfuscated runtime names of the build it was compiled against (c = HtmlSpanner,
 * e = SpanStack, b.a.c = StyledTextHandler, b.j = the font/wrap handler, a.a_2 = CSS colour parsing).
 */
package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.htmlcleaner.BaseToken;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.Map;

/** HtmlSpanner: a(tag, handler) registers a handler, b(html) gives the spanned text. */
public class c {
    private final Map<String, TagNodeHandler> handlers = new HashMap<String, TagNodeHandler>();

    public c() {
        a("font", new net.nightwhistler.htmlspanner.b.a.c(new net.nightwhistler.htmlspanner.b.j()));
    }

    public void a(String tag, TagNodeHandler handler) {
        handlers.put(tag.toLowerCase(), handler);
    }

    public Spannable b(String html) {
        TagNode root = new HtmlCleaner().clean(html == null ? "" : html);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        e stack = new e();
        walk(root, builder, stack);
        stack.applySpans(builder);
        // no trailing line breaks
        int n = builder.length();
        while (n > 0 && builder.charAt(n - 1) == '\n') {
            n--;
        }
        builder.delete(n, builder.length());
        return builder;
    }

    private void walk(TagNode node, SpannableStringBuilder builder, e stack) {
        String name = node.getName() == null ? "" : node.getName().toLowerCase();
        if (name.equals("script") || name.equals("style") || name.equals("head")) {
            return;
        }
        int start = builder.length();
        for (BaseToken child : node.getAllChildren()) {
            if (child instanceof ContentNode) {
                builder.append(decode(((ContentNode) child).getContent()));
            } else if (child instanceof TagNode) {
                walk((TagNode) child, builder, stack);
            }
        }
        int end = builder.length();
        TagNodeHandler h = handlers.get(name);
        if (h != null) {
            h.handleTagNode(node, builder, start, end, stack);
            return;
        }
        if (name.equals("br")) {
            builder.append('\n');
        } else if (name.equals("p") || name.equals("div") || name.equals("li")) {
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                builder.append('\n');
            }
        } else if (name.equals("b") || name.equals("strong")) {
            stack.pushSpan(new StyleSpan(Typeface.BOLD), start, end);
        } else if (name.equals("i") || name.equals("em")) {
            stack.pushSpan(new StyleSpan(Typeface.ITALIC), start, end);
        } else if (name.equals("u")) {
            stack.pushSpan(new UnderlineSpan(), start, end);
        }
    }

    private static String decode(String s) {
        return s.replace("&nbsp;", "\u00a0").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }
}
