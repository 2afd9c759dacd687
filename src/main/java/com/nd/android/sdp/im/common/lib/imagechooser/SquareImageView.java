package com.nd.android.sdp.im.common.lib.imagechooser;

public class SquareImageView {
    public void setVisibility(int a0) { }
}
