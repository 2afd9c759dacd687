/*
 * Collects the constructor arguments for BoxConfig through chained setters and creates the config
 * in build.
 */
package com.nd.android.sdp.im.boxparser.library;

public class BoxConfigBuilder {
    private ImageUrlProvider imageUrlGetter;
    private ImageClickListener imageClickListener;
    private SpanClickListener spanClickListener;
    private int defaultImg;

    public BoxConfigBuilder setImageUrlGetter(ImageUrlProvider pImageUrlGetter) {
        this.imageUrlGetter = pImageUrlGetter;
        return this;
    }

    public BoxConfigBuilder setImageClickListener(ImageClickListener pOnImageClick) {
        this.imageClickListener = pOnImageClick;
        return this;
    }

    public BoxConfigBuilder setSpanClickListener(SpanClickListener pOnSpanClick) {
        this.spanClickListener = pOnSpanClick;
        return this;
    }

    public BoxConfig build() {
        BoxConfig boxConfig = new BoxConfig(imageUrlGetter, imageClickListener, spanClickListener);
        // A zero defaultImg means "not set", so the BoxConfig keeps its own default drawable.
        if (defaultImg != 0) {
            boxConfig.setDefaultImg(defaultImg);
        }
        return boxConfig;
    }
}
