package com.nd.sdp.ele.android.video.support;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.Comparator;

/**
 * Video type order
 * Those with mp4 go ahead of others, it only includes two sides of mp4 or not
 */
final class Mp4FirstComparator implements Comparator {
    /**
     * Stateless singleton; the ordering lives in VideoSorter.compareMp4First.
     */
    private static final Mp4FirstComparator INSTANCE = new Mp4FirstComparator();

    private Mp4FirstComparator() {

    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Casts without checks, so the list must hold only Video objects.
        return VideoSorter.compareMp4First((Video)lhs, (Video)rhs);
    }
}
