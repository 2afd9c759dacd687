package com.nd.sdp.ele.android.reader.image.widget.listener;

/**
 * 用来监听图片 scale 改变 listener
 */
public interface ScaleListener {
    /**
     * position is the page the change came from, so each receiver skips its own page.
     */
    void onScaleChanged(int position, float scale);
}
