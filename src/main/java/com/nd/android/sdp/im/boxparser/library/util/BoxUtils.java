package com.nd.android.sdp.im.boxparser.library.util;

public class BoxUtils {
    public static void init(android.content.Context a0) { }
    public static java.lang.String getValidHref(java.lang.String a0) { return null; }
    public static java.util.Map<?,?> getStyleMap(org.jsoup.nodes.Element a0) { return null; }
    public static java.util.Map<java.lang.String,java.lang.String> parseStyles(org.jsoup.nodes.Element a0) { return null; }
    public static int dpToPx(android.content.Context a0, int a1) { return 0; }
    public static int getWeightWidth(android.content.Context a0, int a1) { return 0; }
    public static java.lang.String decodeHref(java.lang.String a0) { return null; }
    public static int dp2px(android.content.Context a0, int a1) { return 0; }
}
