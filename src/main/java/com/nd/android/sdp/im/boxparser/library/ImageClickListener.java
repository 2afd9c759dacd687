package com.nd.android.sdp.im.boxparser.library;

/**
 * 图片部分点击的接口
 */
public interface ImageClickListener {
}
