package com.nd.sdp.ele.android.reader.image.widget.photoview;

/**
 * 标记接口
 */
public interface PhotoViewMarker {
}
