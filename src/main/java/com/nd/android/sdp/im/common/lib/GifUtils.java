package com.nd.android.sdp.im.common.lib;

public class GifUtils {
    public static int dip2px(android.support.v4.app.FragmentActivity a0, int a1) { return 0; }
    public static void displayImage(android.widget.ImageView a0, java.lang.String a1, com.nostra13.universalimageloader.core.DisplayImageOptions a2, com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPager.PhotoPageHolder a3, com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPager.PhotoPageHolder a4) { }
    public static boolean isGif(java.lang.String a0) { return false; }
    public static java.lang.Object copyFile(java.io.File a0, java.io.File a1, boolean a2) { return null; }
    public static int dpToPx(int a0, float a1) { return 0; }
    public static void displayImage(android.widget.ImageView a0, java.lang.String a1, com.nostra13.universalimageloader.core.DisplayImageOptions a2) { }
    public static int dip2px(android.content.Context a0, float a1) { return 0; }
}
