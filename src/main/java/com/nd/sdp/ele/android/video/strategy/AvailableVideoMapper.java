/*
 * Rx map step that turns an emitted quality map into its first playable video by delegating to the
 * selector.
 */
package com.nd.sdp.ele.android.video.strategy;

import java.util.Map;

import rx.functions.Func1;

final class AvailableVideoMapper implements Func1 {
  private final VideoSourceSelector selector;
  private final Map quality2Videos;

  private AvailableVideoMapper(VideoSourceSelector videoSourceSelector, Map map) {
    this.selector = videoSourceSelector;
    this.quality2Videos = map;
  }

  public static Func1 of(VideoSourceSelector videoSourceSelector, Map map) {
    return new AvailableVideoMapper(videoSourceSelector, map);
  }

  public Object call(Object obj) {
    // selectFirstAvailable reads only its first argument, so the map captured at creation decides
    // the result.
    return this.selector.selectFirstAvailable(this.quality2Videos, (Map) obj);
  }
}
