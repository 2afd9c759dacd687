package com.nd.android.sdp.im.common.emotion.library.view;

public class EmotionView {
    public void setVisibility(int a0) { }
    public int getVisibility() { return 0; }
    public void init(int a0, java.lang.Object a1, com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText a2, int a3) { }
}
