package com.nd.android.sdp.im.boxparser.library;

/**
 * 消息体内链接点击的接口，由外部主动添加
 */
public interface SpanClickListener {
    /**
     * 带data-href元素的点击事件
     *
     * @param href—元素中data-href的内容
     */
    void onSpanClick(String href);

}
