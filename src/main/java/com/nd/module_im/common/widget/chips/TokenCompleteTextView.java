package com.nd.module_im.common.widget.chips;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text field holding token objects, each drawn as a chip ({@link ChipView}) made by
 * {@link #viewForItem}. Typed text ending at a split char (',' or ';') becomes a token through
 * {@link #itemForText} (null keeps the text as is).
 */
public abstract class TokenCompleteTextView extends MultiAutoCompleteTextView {
    private final List<Object> objects = new ArrayList<>();

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new SplitCharTokenizer(new char[]{',', ';'}));
    }

    protected abstract View viewForItem(Object item);

    protected abstract Object itemForText(String text);

    public List<Object> getObjects() {
        syncObjects();
        return new ArrayList<>(objects);
    }

    /** Keeps only the objects whose token span is still in the text. */
    private void syncObjects() {
        Editable text = getText();
        List<Object> live = new ArrayList<>();
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) live.add(span.token);
        objects.retainAll(live);
    }

    /** Adds a token for the object at the end of the text, unless it is already there. */
    public void addObject(Object object) {
        syncObjects();
        if (object == null || objects.contains(object)) return;
        objects.add(object);
        Editable text = getText();
        SpannableStringBuilder chip = new SpannableStringBuilder(String.valueOf(object) + ", ");
        chip.setSpan(new TokenSpan(viewForItem(object), object), 0, chip.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(chip);
        setSelection(text.length());
    }

    /** Removes the object's token. */
    public void removeObject(Object object) {
        Editable text = getText();
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
            if (span.token.equals(object)) {
                int end = Math.min(text.getSpanEnd(span) + 1, text.length());
                int start = text.getSpanStart(span);
                text.removeSpan(span);
                text.delete(start, end);
            }
        }
        objects.remove(object);
    }

    @Override
    protected void replaceText(CharSequence text) {
        Object item = itemForText(text.toString());
        if (item == null) {
            super.replaceText(text);
            return;
        }
        Editable editable = getText();
        int end = getSelectionEnd();
        int start = getTokenizer() == null ? 0 : ((SplitCharTokenizer) getTokenizer()).findTokenStart(editable, end);
        editable.delete(start, end);
        addObject(item);
    }

    private Tokenizer getTokenizer() {
        return tokenizer;
    }

    private Tokenizer tokenizer;

    @Override
    public void setTokenizer(Tokenizer t) {
        super.setTokenizer(t);
        tokenizer = t;
    }

    /** The chip span of one token object. */
    public class TokenSpan extends ChipView {
        public final Object token;

        public TokenSpan(View view, Object token) {
            super(view, (int) getTextSize() * 2);
            this.token = token;
        }
    }
}
