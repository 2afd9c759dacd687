/*
 * Abstract video source to which content-loading listeners are attached.
 */
package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.ContentLoadingListener;

public abstract class VideoSource {

	public abstract void addListener(ContentLoadingListener listener);
}
