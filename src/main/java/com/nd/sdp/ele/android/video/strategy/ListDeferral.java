/*
 * Func0 for Observable.defer that wraps the captured video list in a single-item observable each
 * time a subscriber arrives.
 */
package com.nd.sdp.ele.android.video.strategy;

import java.util.List;

import rx.functions.Func0;

final class ListDeferral implements Func0 {
  private final List videos;

  private ListDeferral(List list) {
    this.videos = list;
  }

  public static Func0 of(List list) {
    return new ListDeferral(list);
  }

  public Object call() {
    return VideoSourceSelector.justList(this.videos);
  }
}
