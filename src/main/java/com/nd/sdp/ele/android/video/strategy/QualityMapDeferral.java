/*
 * Deferred source for the retry path that emits the captured quality map once per subscription;
 * later steps in that chain modify the map.
 */
package com.nd.sdp.ele.android.video.strategy;

import java.util.Map;

import rx.functions.Func0;

final class QualityMapDeferral implements Func0 {
  private final Map quality2Videos;

  private QualityMapDeferral(Map map) {
    this.quality2Videos = map;
  }

  public static Func0 of(Map map) {
    return new QualityMapDeferral(map);
  }

  public Object call() {
    return VideoSourceSelector.justMapValue(this.quality2Videos);
  }
}
