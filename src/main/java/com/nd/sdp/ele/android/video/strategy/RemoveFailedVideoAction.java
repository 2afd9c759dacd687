/*
 * Side-effect step in the retry chain that removes the failed video from the emitted quality map
 * before selection runs.
 */
package com.nd.sdp.ele.android.video.strategy;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.Map;

import rx.functions.Action1;

final class RemoveFailedVideoAction implements Action1 {
  private final VideoSourceSelector selector;
  private final Video failedVideo;

  private RemoveFailedVideoAction(VideoSourceSelector videoSourceSelector, Video video) {
    this.selector = videoSourceSelector;
    this.failedVideo = video;
  }

  public static Action1 of(VideoSourceSelector videoSourceSelector, Video video) {
    return new RemoveFailedVideoAction(videoSourceSelector, video);
  }

  public void call(Object obj) {
    // The map's lists are changed in place, so the caller's map and every later step see the
    // removal.
    this.selector.removeVideoFromMap(this.failedVideo, (Map) obj);
  }
}
