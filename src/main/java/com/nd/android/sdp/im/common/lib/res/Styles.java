/*
 * Shared static style slots; they read 0 and null until something assigns them.
 */
package com.nd.android.sdp.im.common.lib.res;

public class Styles {
    public static int ImageChooseDefaultStyle;
    public static android.content.res.Resources.Theme ImageChooseBaseStyle;
}
