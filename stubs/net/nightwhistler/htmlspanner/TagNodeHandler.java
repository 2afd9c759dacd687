/*
 * Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), which is not served: turns HTML into
 * Android spans (with htmlcleaner, which is served). The box parser calls it under its real names (TagNodeHandler,
 * SpanStack) and under the obfuscated runtime names of the build it was compiled against (c = HtmlSpanner,
 * e = SpanStack, b.a.c = StyledTextHandler, b.j = the font/wrap handler, a.a_2 = CSS colour parsing).
 */
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/** Handles one tag after its children were added to the builder (start..end is the tag's text). */
public abstract class TagNodeHandler {
    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                                       SpanStack spanStack);
}
