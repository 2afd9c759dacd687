package com.nd.android.sdp.im.boxparser.library.util;

public class CircleBitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
}
