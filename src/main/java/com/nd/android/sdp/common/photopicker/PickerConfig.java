/*
 * Holds the picker's options, set through Builder and carried to PhotoPickerActivity as a
 * serializable intent extra. Each Builder setter writes straight into one instance and build
 * returns that same instance, so setter calls made on the builder after build still change the
 * returned config.
 */
package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;

/**
 * How the photo picker behaves: how many photos, whether an "original" choice and a camera tile
 * show, the done button's text and whether videos are listed too.
 */
public class PickerConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 9 unless the builder sets it; the picker compares the selection size against it.
     */
    private int maxCount = 9;
    private boolean needOriginal;
    private boolean showCamera;
    /**
     * A string resource id for the done button; 0 means the picker's default text.
     */
    private int doneTextRes;
    private boolean video;

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isNeedOriginal() {
        return needOriginal;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public int getDoneTextRes() {
        return doneTextRes;
    }

    public boolean isVideo() {
        return video;
    }

    public static class Builder {

        /**
         * Created once per builder and handed out by build without a copy.
         */
        private final PickerConfig config = new PickerConfig();

        public Builder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            config.needOriginal = needOriginal;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setDoneTextRes(int doneTextRes) {
            config.doneTextRes = doneTextRes;
            return this;
        }

        public Builder setVideo(boolean video) {
            config.video = video;
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
