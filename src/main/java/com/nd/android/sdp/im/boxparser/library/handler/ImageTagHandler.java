/*
 * Handles img tags for the HTML spanner. It appends a placeholder character, loads the image at
 * src (rewritten by the configured ImageUrlProvider) into a drawable sized from the width and
 * height attributes, and covers the placeholder with an ImageSpan. When no bitmap comes back, a
 * default drawable resource is used instead. A non-empty data-href adds an ImageClickSpan over the
 * same range, so taps reach the SpanClickListener.
 */
package com.nd.android.sdp.im.boxparser.library.handler;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.BoxConfig;
import com.nd.android.sdp.im.boxparser.library.ImageUrlProvider;
import com.nd.android.sdp.im.boxparser.library.span.ImageClickSpan;
import com.nd.android.sdp.im.boxparser.library.util.BoxUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderFixUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

public class ImageTagHandler extends TagNodeHandler {

    /**
     * View whose context, width, resources and BoxConfig drive dp conversion, URL rewriting and
     * drawable loading.
     */
    private View view;

    public ImageTagHandler(View view) {
        this.view = view;
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder,
                  int start, int end, SpanStack spanner) {
        String src = node.getAttributeByName("src");
        int width = 0;
        String widthStr = node.getAttributeByName("width");
        if (!TextUtils.isEmpty(widthStr)) {
            try {
                // Drops the last two characters as a unit suffix before parsing, then converts dp
                // to pixels; e.g. "48dp" gives 48 dp. A one-character or non-numeric value leaves
                // width at 0.
                width = Integer.parseInt(widthStr.substring(0, widthStr.length() - 2));
                width = BoxUtils.dpToPx(view.getContext(), width);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {

            }
        }

        int height = 0;
        String heighthStr = node.getAttributeByName("height");
        if (!TextUtils.isEmpty(heighthStr)) {
            try {
                // Parsed the same way as width; 0 means there is no usable height.
                height = Integer.parseInt(heighthStr.substring(0, heighthStr.length() - 2));
                height = BoxUtils.dpToPx(view.getContext(), height);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {

            }
        }

        //图片占位字符
        builder.append("\uFFFC");

        int defaltImg = 0;
        BoxConfig config = BoxConfig.fromView(view);
        ImageUrlProvider imageUrlGetter = config.getImageUrlGetter();
        if (imageUrlGetter != null && !TextUtils.isEmpty(src)) {
            // The provider's getImageWidth result is used as the fallback drawable resource, with
            // 0 falling through to the config default below; the URL is requested for the view's
            // current width.
            defaltImg = imageUrlGetter.getImageWidth(src);
            src = imageUrlGetter.getImageUrl(src, view.getWidth());
        }
        if (defaltImg == 0) {
            defaltImg = BoxConfig.fromView(view).getDefaultImg();
        }
        // True when the view has not been laid out yet (width 0) or is at least as wide as the
        // requested image; only then may the requested size become the bounds.
        boolean useActualWidth = (view.getWidth() == 0 || view.getWidth() >= width);

        Drawable drawable = null;

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The requested width and height are passed as the target size, with 0 where the attribute
        // was unusable.
        Bitmap revisedBitmap = ImageLoaderFixUtils.loadImageSyncFix(src, new ImageSize(width, height), options);
        if (revisedBitmap != null) {
            drawable = new BitmapDrawable(view.getResources(), revisedBitmap);
            if (useActualWidth && width > 0 && height > 0) {
                drawable.setBounds(0, 0, width, height);
            } else {
                // Without a usable requested size the bounds come from the bitmap; e.g. a 200x100
                // bitmap gets bounds 0,0,199,99.
                drawable.setBounds(0, 0, revisedBitmap.getWidth() - 1, revisedBitmap.getHeight() - 1);
            }
        } else {
            // The fallback is the provider's value or the config default.
            drawable = view.getResources().getDrawable(defaltImg);
            if (drawable != null && width > 0 && height > 0) {
                drawable.setBounds(0, 0, width, height);
            } else if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }


        if (drawable != null) {


            // The span runs from start to the current end, so it covers the placeholder appended
            // above.
            spanner.pushSpan(new ImageSpan(drawable), start, builder.length());

            String dataHref = node.getAttributeByName("data-href");

            if (!TextUtils.isEmpty(dataHref)) {
                ImageClickSpan span = new ImageClickSpan(dataHref);
                spanner.pushSpan(span, start, builder.length());
            }
        }
    }
}
