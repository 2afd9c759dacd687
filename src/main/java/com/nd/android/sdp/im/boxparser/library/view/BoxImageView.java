/*
 * Image view for a leaf img element. The constructor reads src and data-href, and each attach to a
 * window asks the configured ImageUrlProvider for a URL sized to the element's weight before
 * ImageLoader displays it with a placeholder image. Clicks forward data-href to the
 * SpanClickListener.
 */
package com.nd.android.sdp.im.boxparser.library.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.sdp.im.boxparser.library.BoxConfig;
import com.nd.android.sdp.im.boxparser.library.ImageUrlProvider;
import com.nd.android.sdp.im.boxparser.library.SpanClickListener;
import com.nd.android.sdp.im.boxparser.library.util.BoxUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jsoup.nodes.Element;

public class BoxImageView extends ImageView implements View.OnClickListener {
    protected  String src;//原始链接
    private final int weight;
    private final String dataHref;

    public BoxImageView(Context context, Element pLeafElement, int pWeight) {
        super(context);
        this.weight = pWeight;

        // Fills the parent's width (-1) and wraps content height (-2) within a FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        setScaleType(ScaleType.CENTER_CROP);

        src = pLeafElement.attr("src");

        // The listener is attached only when getValidHref accepts the href, but onClick uses the
        // raw attribute.
        final String dataHref = BoxUtils.getValidHref(pLeafElement.attr("data-href"));
        if (!TextUtils.isEmpty(dataHref)) {
            setOnClickListener(this);
        }

        this.dataHref = pLeafElement.attr("data-href");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BoxConfig boxGlobalConfig = BoxConfig.fromView(this);
        final ImageUrlProvider imageUrlGetter = boxGlobalConfig.getImageUrlGetter();
        int defaltImg = 0;
        // Without a provider the raw src is loaded and the config default image is used.
        if (imageUrlGetter != null) {
            defaltImg = imageUrlGetter.getImageWidth(src);
            // The width handed to the provider is derived from the column weight by
            // BoxUtils.getWeightWidth.
            src = imageUrlGetter.getImageUrl(src, BoxUtils.getWeightWidth(getContext(), weight));
        }
        if (defaltImg == 0) {
            defaltImg = BoxConfig.fromView(this).getDefaultImg();

        }
        loadImage(defaltImg);
    }

    protected void loadImage(int defaltImg) {
        // The same resource is shown while loading, on failure and for an empty URL; images are
        // cached in memory and on disk.
        ImageLoader.getInstance().displayImage(src, this, new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(defaltImg)
                .showImageOnLoading(defaltImg)
                .showImageForEmptyUri(defaltImg)
                .build());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec measures the height under the width's
        // constraint, so an exact 300px width also gives a 300px-high view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(dataHref)) {
            BoxConfig config = BoxConfig.fromView(this);
            SpanClickListener onSpanClick = config.getSpanClickListener();
            if (onSpanClick != null) {
                onSpanClick.onSpanClick(dataHref);
            }
        }
    }

    public String getSrc() {
        return src;
    }

    public void setPosition(int pPosition) {
        position = pPosition;
    }

    private int position;
}
