/*
 * Rx map step that turns an emitted list of videos into its first playable entry, or null when no
 * entry passes the selector's checks.
 */
package com.nd.sdp.ele.android.video.strategy;

import java.util.List;

import rx.functions.Func1;

final class VideoListMapper implements Func1 {
  private final VideoSourceSelector selector;

  private VideoListMapper(VideoSourceSelector videoSourceSelector) {
    this.selector = videoSourceSelector;
  }

  public static Func1 of(VideoSourceSelector videoSourceSelector) {
    return new VideoListMapper(videoSourceSelector);
  }

  public Object call(Object obj) {
    return this.selector.firstPlayableVideo((List) obj);
  }
}
