/*
 * Func0 for Observable.defer that emits the captured quality map as a single item, so the
 * observable is built only when it is subscribed.
 */
package com.nd.sdp.ele.android.video.strategy;

import java.util.Map;

import rx.functions.Func0;

final class MapDeferral implements Func0 {
  private final Map quality2Videos;

  private MapDeferral(Map map) {
    this.quality2Videos = map;
  }

  public static Func0 of(Map map) {
    return new MapDeferral(map);
  }

  public Object call() {
    return VideoSourceSelector.justMap(this.quality2Videos);
  }
}
