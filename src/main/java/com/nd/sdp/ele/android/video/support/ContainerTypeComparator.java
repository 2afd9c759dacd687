package com.nd.sdp.ele.android.video.support;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.Comparator;

/**
 * Video type order
 * Those with f4v go ahead of others, and those with flv go ahead of types other than f4v
 */
final class ContainerTypeComparator implements Comparator {
    /**
     * Stateless singleton shared by every sort.
     */
    private static final ContainerTypeComparator INSTANCE = new ContainerTypeComparator();

    private ContainerTypeComparator() {

    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator: any element that is not a Video throws ClassCastException here.
        return VideoSorter.compareContainerType((Video)lhs, (Video)rhs);
    }
}
