/*
 * Tokenizer for MultiAutoCompleteTextView that splits text at any character in a set of
 * separators, comma by default. findTokenStart and findTokenEnd find the bounds of the token
 * around the cursor. terminateToken appends a separator and a space unless the text already ends
 * with a separator.
 */
package com.nd.module_im.common.widget.chips;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;

public class SplitCharTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    ArrayList<Character> splitChars;

    SplitCharTokenizer() {
        splitChars = new ArrayList<>(1);
        splitChars.add(Character.valueOf(','));
    }

    SplitCharTokenizer(char[] splitChar) {
        splitChars = new ArrayList<>(splitChar.length);
        for(char ch : splitChar) {
            splitChars.add(Character.valueOf(ch));
        }
    }

    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;

        // Walks back to just after the previous separator, then skips leading spaces. Example: "a,
        // bo" with cursor 5 stops at 2 (after the comma), then skips the space and returns 3.
        while (i > 0 && !splitChars.contains(text.charAt(i - 1))) {
            i--;
        }
        while (i < cursor && text.charAt(i) == ' ') {
            i++;
        }

        return i;
    }

    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();

        // Returns the index of the next separator at or after the cursor, or the text length if
        // there is none.
        while (i < len) {
            if (splitChars.contains(text.charAt(i))) {
                return i;
            } else {
                i++;
            }
        }

        return len;
    }

    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();

        // Trailing spaces are ignored when checking whether the text already ends with a
        // separator.
        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }

        if (i > 0 && splitChars.contains(text.charAt(i - 1))) {
            return text;
        } else {
            // When the first separator is a space and there is another, the second one is used.
            // For example, separators {' ', ','} append ", " rather than two spaces.
            String split = splitChars.size() > 1 && splitChars.get(0) == ' ' ? splitChars.get(1)+" " : splitChars.get(0)+" ";
            if (text instanceof Spanned) {
                // Spans from the original text are copied onto the longer string so that markup on
                // the token survives.
                SpannableString sp = new SpannableString(text + split);
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                        Object.class, sp, 0);
                return sp;
            } else {
                return text + split;
            }
        }
    }
}
