/*
 * Shared RxJava mapper that turns an Integer track-state value into a Boolean saying whether it
 * contains video.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import com.nd.sdp.ele.android.video.engine.model.VideoStateFlags;

import rx.functions.Func1;

final class TrackStateMapper implements Func1 {

    private static final TrackStateMapper instance = new TrackStateMapper();

    private TrackStateMapper() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return VideoStateFlags.containsVideo((Integer)o);
    }
}
