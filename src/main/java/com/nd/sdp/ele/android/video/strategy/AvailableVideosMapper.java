/*
 * Rx map step that hands each emitted quality map to selectAvailable, where the selector's flags
 * choose between one video per quality and a flattened list.
 */
package com.nd.sdp.ele.android.video.strategy;

import java.util.Map;

import rx.functions.Func1;

final class AvailableVideosMapper implements Func1 {
  private final VideoSourceSelector selector;

  private AvailableVideosMapper(VideoSourceSelector videoSourceSelector) {
    this.selector = videoSourceSelector;
  }

  public static Func1 of(VideoSourceSelector videoSourceSelector) {
    return new AvailableVideosMapper(videoSourceSelector);
  }

  public Object call(Object obj) {
    return this.selector.selectAvailable((Map) obj);
  }
}
