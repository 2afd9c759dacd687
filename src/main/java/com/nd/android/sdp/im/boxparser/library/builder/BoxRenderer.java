/*
 * Contract met by BoxLayoutBuilder: parse builds views from box markup into a LinearLayout and
 * returns the parsed body element, after which getConfig, getWeight and hasWeight report on that
 * last parse.
 */
package com.nd.android.sdp.im.boxparser.library.builder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.BoxConfig;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;

import org.jsoup.nodes.Element;

public interface BoxRenderer {
    Element parse(@NonNull View rootView, @NonNull LinearLayout linearLayout, @NonNull String pData, @NonNull BoxConfig config, @Nullable String dataId) throws ParseException;

    boolean hasWeight();

    int getWeight();

    BoxConfig getConfig();
}
