package com.nd.android.sdp.im.boxparser.library.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import org.jsoup.nodes.Element;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/** Box markup helpers: inline CSS, hrefs, dp conversion and column widths (a box row is 6 weights wide). */
public class BoxUtils {
    private static final int ROW_WEIGHT = 6;
    private static DisplayMetrics metrics;

    public static void init(Context context) {
        if (context != null) {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    private static DisplayMetrics metrics(Context context) {
        if (metrics == null) {
            init(context);
        }
        return metrics;
    }

    /** The decoded href, or null when there is none. */
    public static String getValidHref(String href) {
        String d = decodeHref(href);
        return TextUtils.isEmpty(d) ? null : d;
    }

    /** The element's inline style as a map (the same as parseStyles). */
    public static HashMap<String, String> getStyleMap(Element element) {
        return parseStyles(element);
    }

    /** "a: 1; b: 2" of the style attribute as {a=1, b=2}; names lower case. */
    public static HashMap<String, String> parseStyles(Element element) {
        HashMap<String, String> map = new HashMap<String, String>();
        String style = element == null ? null : element.attr("style");
        if (TextUtils.isEmpty(style)) {
            return map;
        }
        for (String decl : style.split(";")) {
            int i = decl.indexOf(':');
            if (i > 0) {
                map.put(decl.substring(0, i).trim().toLowerCase(), decl.substring(i + 1).trim());
            }
        }
        return map;
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics m = metrics(context);
        return Math.round(dp * (m == null ? 1f : m.density));
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** The pixel width of a column of that weight on a row across the screen. */
    public static int getWeightWidth(Context context, int weight) {
        DisplayMetrics m = metrics(context);
        int screen = m == null ? 0 : m.widthPixels;
        return screen * Math.max(weight, 0) / ROW_WEIGHT;
    }

    /** The href URL-decoded ("" for none); an undecodable one is kept as it is. */
    public static String decodeHref(String href) {
        if (TextUtils.isEmpty(href)) {
            return "";
        }
        try {
            return URLDecoder.decode(href, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return href;
        }
    }
}
