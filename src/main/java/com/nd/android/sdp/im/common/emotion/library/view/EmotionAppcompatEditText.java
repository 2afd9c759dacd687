package com.nd.android.sdp.im.common.emotion.library.view;

public class EmotionAppcompatEditText {
    public java.lang.Object requestFocus() { return null; }
    public void setOnTouchListener(java.lang.Object a0) { }
    public void addTextChangedListener(android.text.TextWatcher a0) { }
    public void setOnClickListener(android.view.View.OnClickListener a0) { }
    public int getTextSize() { return 0; }
    public void setVisibility(int a0) { }
    public android.text.Editable getText() { return null; }
    public java.lang.CharSequence setText(java.lang.String a0) { return null; }
    public java.lang.Object postDelayed(java.lang.Object a0, int a1) { return null; }
    public void removeTextChangedListener(java.lang.Object a0) { }
    public void addTextChangedListener(java.lang.Object a0) { }
    public java.lang.CharSequence setText(android.text.Editable a0) { return null; }
    public void setSelection(int a0) { }
    public void removeTextChangedListener(android.text.TextWatcher a0) { }
    public java.lang.CharSequence setText(java.lang.CharSequence a0) { return null; }
}
