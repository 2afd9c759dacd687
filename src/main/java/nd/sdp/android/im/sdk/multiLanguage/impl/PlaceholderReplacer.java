/*
 * Builds one regex from the literal open and close markers around a capture group for the name.
 * Each match is then replaced by its mapped value.
 */
package nd.sdp.android.im.sdk.multiLanguage.impl;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.sdk.multiLanguage.Replacer;

/** Replaces each open+name+close placeholder with its value; unknown names stay as they are. */
abstract class PlaceholderReplacer implements Replacer {
    private final Pattern pattern;

    PlaceholderReplacer(String open, String close) {
        // By default a name is any run of characters other than the close marker; ParamReplacer
        // uses this form.
        this(open, close, "[^" + Pattern.quote(close) + "]+");
    }

    PlaceholderReplacer(String open, String close, String name) {
        pattern = Pattern.compile(Pattern.quote(open) + "(" + name + ")" + Pattern.quote(close));
    }

    @Override
    public CharSequence replace(CharSequence template, Map<String, String> values) {
        if (template == null || values == null) {
            return template;
        }
        Matcher m = pattern.matcher(template);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String v = values.get(m.group(1));
            // quoteReplacement keeps $ and \ in values literal, and an unmapped name writes back
            // the whole match. So with {name=Ann}, "Hi ${name} ${x}" gives "Hi Ann ${x}".
            m.appendReplacement(out, Matcher.quoteReplacement(v == null ? m.group() : v));
        }
        m.appendTail(out);
        return out.toString();
    }
}
