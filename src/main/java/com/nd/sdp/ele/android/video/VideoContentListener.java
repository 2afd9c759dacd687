/*
 * Forwards finished content loads to the GestureController of one app. The app id is kept from
 * construction, and each completed load passes its video list to that app's controller instance.
 */
package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.GestureController;
import com.nd.sdp.ele.android.video.core.listener.ContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;

public class VideoContentListener implements ContentLoadingListener<Video> {
	private String appId;

	public VideoContentListener(String appId) {
		this.appId = appId;
	}

	@Override
	public void onContentLoadingComplete(List<Video> videos) {
		GestureController.getInstance(appId).onContentLoadingComplete(videos);
	}

}
