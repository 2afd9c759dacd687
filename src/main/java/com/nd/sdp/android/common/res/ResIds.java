/*
 * Mirrors ids from the R of this same package in nested classes named like R's, so
 * ResIds.drawable.x and ResIds.styleable.x read R's own values.
 */
package com.nd.sdp.android.common.res;

/**
 * The resources that the NdLoading view reads, by their names in this module's R.
 */
public final class ResIds {
    /**
     * The private constructors here and in each nested class stop instantiation; only the static
     * fields are there to read.
     */
    private ResIds() {
    }

    public static final class drawable {
        public static final int general_loading_nd_circle = R.drawable.general_loading_nd_circle;
        public static final int general_loading_nd_surface = R.drawable.general_loading_nd_surface;
        public static final int general_loading_nd_content = R.drawable.general_loading_nd_content;

        private drawable() {
        }
    }

    public static final class styleable {
        /**
         * The same array object as R.styleable.NdLoading, not a copy; pass it to
         * obtainStyledAttributes and read the returned TypedArray at the three index fields below.
         */
        public static final int[] NdLoading = R.styleable.NdLoading;
        public static final int NdLoading_circleProgress = R.styleable.NdLoading_circleProgress;
        public static final int NdLoading_ndBackground = R.styleable.NdLoading_ndBackground;
        public static final int NdLoading_ndForegroundBitmap = R.styleable.NdLoading_ndForegroundBitmap;

        private styleable() {
        }
    }
}
