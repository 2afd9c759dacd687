/*
 * Renders a rich chat message into spanned text for a RichItemView and opens a photo pager when an
 * inline image is tapped. The message is an HTML fragment of text blocks and img tags.
 * renderMessage shows the text at once, with images taken from the memory cache or a placeholder.
 * It then rebuilds the text on an IO thread with images loaded synchronously and hands the result
 * to the view on the main thread. Both passes go through buildRichText, which reads the rawMessage
 * field and clamps each image between the min and max sizes read in the constructor. Small GIFs
 * animate through a callback forwarder that routes redraw requests to the view.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.im.common.lib.GifUtils;
import com.nd.android.sdp.picture.longclick.LongClickListener;
import com.nd.android.sdp.picture.longclick.handler.LongClickHandlerB;
import com.nd.android.sdp.picture.longclick.handler.LongClickHandlerC;
import com.nd.android.sdp.picture.longclick.handler.LongClickHandlerD;
import com.nd.android.sdp.picture.longclick.handler.LongClickHandlerE;
import com.nd.module_im.ImContentSizes;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.LinkColorProvider;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.ReceiveLinkColorProvider;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.SendLinkColorProvider;
import com.nd.sdp.android.common.res.skin.SkinResources;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderFixUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * RichItemView的Presenter
 */

public class RichItemPresenter {
    /**
     * Skin color resource used for links; isSend fixes the send or receive variant for the life of
     * the presenter.
     */
    private final LinkColorProvider linkColorProvider;

    /**
     * Reads the four image bounds once from dimension resources; buildRichText clamps each image's
     * longer side between the matching min and max.
     */
    public RichItemPresenter(Context context, RichItemView view, boolean isSend) {
        this.context = context;
        this.view = view;
        maxRichImgHeight = context.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_max_height);
        maxRichImgWidth = context.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_max_width);
        minRichImgHeight = context.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_min_height);
        minRichImgWidth = context.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_min_width);

        if (isSend) {
            linkColorProvider = new SendLinkColorProvider();
        } else {
            linkColorProvider = new ReceiveLinkColorProvider();
        }
    }

    /**
     * Does nothing when the raw text equals the one last rendered, so rebinding the same message
     * does not reload its images. Otherwise the text is built twice: a fast pass shown at once,
     * then a background pass whose result replaces it. A background load still running for an
     * earlier message is unsubscribed first, so its result cannot overwrite the new message.
     */
    public void renderMessage(ISDPMessage message) {
        if (!message.getRawMessage().equals(rawMessage)) {
            rawMessage = message.getRawMessage();
            SpannableStringBuilder spanned = buildRichText(new ImageGetter() {
                @Override
                public Drawable getImage(String src, int width, int height) {
                    // First pass: only the memory cache is consulted, so no I/O runs on the
                    // caller's thread. The first cached bitmap for the URL is used, and a generic
                    // picture drawable stands in when none is cached.
                    MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();
                    List<Bitmap> bittmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(src, memoryCache);
                    Drawable drawable;
                    if (bittmaps != null && !bittmaps.isEmpty()) {
                        Bitmap bitmap = bittmaps.get(0);
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    } else {
                        drawable = ContextCompat.getDrawable(context, R.drawable.general_picture_normal);
                    }
                    return drawable;
                }
            });
            // Shown before the background pass starts, so the item has content and correctly sized
            // image slots even if the images never load.
            view.setMessage(spanned);
            if(subscription != null && !subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }

            // Second pass, run on an IO scheduler because the image getter blocks on network or
            // disk. The finished text is delivered on the Android main thread, where the view can
            // be touched.
            subscription = Observable.create(new Observable.OnSubscribe<Spanned>() {

                @Override
                public void call(Subscriber<? super Spanned> subscriber) {
                    SpannableStringBuilder spanned = buildRichText(new ImageGetter() {
                        @Override
                        public Drawable getImage(String src, int width, int height) {
                            Drawable drawable = null;
                            // Disk caching lets the file be looked up below to detect GIFs, and
                            // memory caching lets a later first pass find the bitmap.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .cacheOnDisk(true)
                                    .cacheInMemory(true)
                                    .build();
                            Logger.d("RicheItemPresenter", "begin load image url=" + src);
                            // Loads synchronously at the computed thumbnail size. A null result
                            // leaves drawable null, which buildRichText turns into the error
                            // picture.
                            Bitmap bitmap = ImageLoaderFixUtils.loadImageSyncFix(src, new ImageSize(width, height), options);
                            if (bitmap != null) {
                                DiskCache discCache = ImageLoader.getInstance().getDiskCache();
                                File imageFile = discCache.get(src);
                                // Without a cached file the format cannot be checked, so the
                                // decoded bitmap is shown as a static image.
                                if (imageFile == null || !imageFile.exists()) {
                                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                                } else {
                                    Logger.d("RicheItemPresenter", "end load image file=" + imageFile.getAbsolutePath());
                                    if (GifUtils.isGif(imageFile.getAbsolutePath())) {
                                        // Only GIF files under 50 KB (51200 bytes) are animated.
                                        // Larger GIFs, and any GIF that fails to decode, fall back
                                        // to the static decoded bitmap.
                                        if(imageFile.length() < 50 * 1024){
                                            try {
                                                drawable = new pl.droidsonroids.gif.GifDrawableBuilder().from(imageFile).build();
                                                // The forwarder passes invalidate and schedule calls
                                                // on to the view; without a callback the drawable's
                                                // new frames would not be redrawn.
                                                drawable.setCallback(callbackForwarder);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                drawable = new BitmapDrawable(context.getResources(), bitmap);
                                            }
                                        } else {
                                            drawable = new BitmapDrawable(context.getResources(), bitmap);
                                        }
                                    } else {
                                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                                    }
                                }
                            } else {
                                Logger.w("RichItemPresenter", String.format("drawable:null src:%s", src));
                            }
                            return drawable;
                        }
                    });
                    // Emits one value and completes; exceptions inside buildRichText are caught
                    // there, so an empty text is emitted rather than an error.
                    subscriber.onNext(spanned);
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(new Action1<Spanned>() {
                  @Override
                  public void call(Spanned spanned) {
                      applyMessage(spanned);
                  }

                  private void applyMessage(Spanned spanned) {
                      view.setMessage(spanned);
                  }

              }, new Action1<Throwable>() {
                  @Override
                  public void call(Throwable throwable) {
                      handleError(throwable);
                  }

                  // Failures are only printed, and the view keeps the first-pass text.
                  private void handleError(Throwable throwable) {
                      throwable.printStackTrace();
                  }
              });
        }
    }

    /**
     * Converts the current rawMessage into spanned text, using the given image getter. All content
     * is expected inside one element in body, and only that first element's direct children are
     * walked. Images become image spans and every other child goes through Html.fromHtml. Any
     * exception, such as a body with no child element, is logged and an empty builder is returned,
     * so callers never get null.
     */
    @NonNull
    private SpannableStringBuilder buildRichText(ImageGetter imageGetter) {
        SpannableStringBuilder spanned;
        try {
            String rawMessage = this.rawMessage;
            // Carriage-return character references become line breaks before parsing, so they
            // survive as <br> in each element's HTML.
            rawMessage = rawMessage.replaceAll("&#x0D;", "<br>");
            Document document = Jsoup.parse(rawMessage);
            Element body = document.body();
            Element bodyChild = body.child(0);
            Elements children = bodyChild.children();
            spanned = new SpannableStringBuilder();
            int childrenSize = children.size();
            for (int i = 0; i < childrenSize; i++) {
                Element element = children.get(i);
                String tagName = element.tagName();

                if ("img".equals(tagName)) {
                    // 图片前, 检查前一个element是否以换行结束, 如果不是, 增加一个换行
                    if (i > 0) {
                        Element previous = children.get(i - 1);
                        String html = previous.html();
                        // For example, in <p>hi</p><img>, the HTML "hi" does not end with <br>, so
                        // a newline is appended and the image starts its own line.
                        boolean preEndWithLn = html.endsWith("<br>");
                        if (!preEndWithLn) {
                            spanned.append("\n");
                        }
                    }

                    // 插入图片
                    int start = spanned.length();
                    // A single space is the placeholder character that the image and click spans
                    // cover, so every image span is exactly one character long.
                    spanned.append(" ");
                    int end = start + 1;
                    String attrSrc = element.attr("src");
                    // The thumbnail uses the medium-size URL, while the click span keeps the raw
                    // src so the viewer can derive both sizes later.
                    String src = ContentTextUtils.resolveImageUrl(attrSrc, ImContentSizes.MEDIUM_FILE_SIZE);
                    ImageClickSpan imageClickSpan = new ImageClickSpan(attrSrc, 0L);

                    // 兼容旧版本, 不一定有size属性
                    try {
                        // When size is absent or not a number, parsing throws and the span created
                        // above with size 0 is kept.
                        String attrSize = element.attr("size");
                        imageClickSpan = new ImageClickSpan(attrSrc, Long.parseLong(attrSize));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Defaults of 1 give a square ratio when the size attributes are missing or
                    // not numeric; oriHeight and oriWidth keep the declared size so the aspect
                    // ratio survives clamping.
                    int thumbHeight = 1;
                    int thumbWidth = 1;
                    int oriHeight = 1;
                    int oriWidth = 1;
                    try {
                        thumbHeight = Integer.parseInt(element.attr("height"));
                        thumbWidth = Integer.parseInt(element.attr("width"));
                        oriHeight = thumbHeight;
                        oriWidth = thumbWidth;
                    } catch (NumberFormatException e) {
                        Logger.w(getClass().getName(), "wrong height");
                    }

                    // 取得宽和高的比例，那个大就将会用大的那个来处理
                    float pertw = (float) thumbWidth / thumbHeight;
                    float perth = (float) thumbHeight / thumbWidth;
                    // Equal ratios, including the 1x1 default, take the vertical branch: the
                    // height is raised to minRichImgHeight and the width becomes 1/1 times that, a
                    // min-height square.
                    boolean bHorizantal = pertw > perth;

                    if (bHorizantal) {
                        if (thumbWidth == 0 || thumbWidth > maxRichImgWidth) {
                            thumbWidth = maxRichImgWidth;
                        }
                        if (thumbWidth == 0 || thumbWidth < minRichImgWidth) {
                            thumbWidth = minRichImgWidth;
                        }
                        // Width is clamped first and height follows the original ratio. For
                        // example, if the max width were 600, an 800x400 image becomes 600 wide
                        // and 400/800*600 = 300 high.
                        thumbHeight = (int) ((float) oriHeight / oriWidth * thumbWidth);
                    } else {
                        if (thumbHeight == 0 || thumbHeight > maxRichImgHeight) {
                            thumbHeight = maxRichImgHeight;
                        }
                        if (thumbHeight == 0 || thumbHeight < minRichImgHeight) {
                            thumbHeight = minRichImgHeight;
                        }
                        // Tall images get the mirror treatment: height is clamped and width scaled
                        // from the original ratio, truncated by the int cast.
                        thumbWidth = (int) ((float) oriWidth / oriHeight * thumbHeight);
                    }

                    Drawable imageDrawable = imageGetter.getImage(src, thumbWidth, thumbHeight);
                    if (imageDrawable != null) {
                        // Bounds must be set before wrapping in ImageSpan, because the span lays
                        // out by the drawable's bounds; they use the clamped thumbnail size, not
                        // the bitmap's own size.
                        imageDrawable.setBounds(0, 0, thumbWidth, thumbHeight);
                        ImageSpan imageSpan = new ImageSpan(imageDrawable, ImageSpan.ALIGN_BASELINE);
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                        // edge is not absorbed into the image spans.
                        spanned.setSpan(imageSpan, start, end, 33);
                        spanned.setSpan(imageClickSpan, start, end, 33);
                    } else {
                        // A failed load shows the error picture at the same size but gets no click
                        // span, so tapping it opens no viewer.
                        Drawable errorDrawable = ContextCompat.getDrawable(context, R.drawable.general_picture_error);
                        if (errorDrawable != null) {
                            errorDrawable.setBounds(0, 0, thumbWidth, thumbHeight);
                            ImageSpan imageSpan = new ImageSpan(errorDrawable, ImageSpan.ALIGN_BASELINE);
                            spanned.setSpan(imageSpan, start, end, 33);
                        }
                    }

                    boolean isLastElement = i == childrenSize - 1;
                    // 图片后, 检查后一个element是否以换行开始, 如果不是, 增加一个换行
                    if (!isLastElement) {
                        Element next = children.get(i + 1);
                        String html = next.html();
                        boolean nextEndWithLn = html.startsWith("<br>");
                        if (!nextEndWithLn) {
                            spanned.append("\n");
                        }
                    }
                } else {
                    String elementHtml = element.html();
                    // Only the element's inner HTML is converted, so the element's own tag is
                    // dropped.
                    Spanned fromHtml = Html.fromHtml(elementHtml);
                    spanned.append(fromHtml);
                }
            }

            // 设置链接颜色
            int linkColor = SkinResources.getColor(context, linkColorProvider.getLinkColor(context));
            // The view applies the skin-resolved link color to this builder before it is returned,
            // so both passes show the same link color.
            view.applyLinkColor(spanned, linkColor);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("RichItemPresenter", e.getMessage());
            spanned = new SpannableStringBuilder();
        }
        return spanned;
    }
    private interface ImageGetter {

        /**
         * Returns the drawable for the given image url at the given size,
         * or <code>null</code> if it could not be loaded.
         */
        Drawable getImage(String source, int width, int height);
    }

    /**
     * Implemented by the chat item view. getMessageText must return a Spannable, because image
     * clicks cast it and read its ImageClickSpans. The three drawable methods receive redraw and
     * frame-scheduling requests from animated GIFs.
     */
    public interface RichItemView {
        void setMessage(Spanned message);

        void applyLinkColor(Spanned message, @ColorInt int color);

        CharSequence getMessageText();

        void invalidateDrawable(Drawable who);

        void scheduleDrawable(Drawable who, Runnable what, long when);

        void unscheduleDrawable(Drawable who, Runnable what);
    }

    /**
     * Bridges Drawable.Callback to the view so GIF drawables, which are not attached to a View
     * themselves, can request redraws and schedule their next frames.
     */
    private class DrawableCallbackForwarder implements Drawable.Callback {
        @Override
        public void invalidateDrawable(Drawable who) {
            view.invalidateDrawable(who);
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            view.scheduleDrawable(who, what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            view.unscheduleDrawable(who, what);
        }
    }

    /**
     * Click target over one inline image; src is the raw attribute value, and size is the declared
     * size, or 0 when absent or unparsable.
     */
    private class ImageClickSpan extends ClickableSpan {
        private final String src;
        private final long size;

        public ImageClickSpan(String attrSrc, long size) {
            this.src = attrSrc;
            this.size = size;
        }

        @Override
        public void onClick(View widget) {
            // A non-null tag on the widget consumes this click: the tag is cleared and no viewer
            // opens.
            if (widget.getTag() != null) {
                widget.setTag(null);
            } else {
                // 看大图
                ArrayList<PicInfo> infos = new ArrayList<PicInfo>();
                Spannable spanned = (Spannable) view.getMessageText();
                // Collects every image span in the message so the pager can swipe through all of
                // them. targetIndex ends as the last span whose src equals this one, so a repeated
                // image opens at its last copy.
                ImageClickSpan[] spans = spanned.getSpans(0, spanned.length(), ImageClickSpan.class);
                int targetIndex = 0;
                for (int i = 0; i < spans.length; i++) {
                    ImageClickSpan span = spans[i];
                    String thumbUrl = ContentTextUtils.resolveImageUrl(span.src, ImContentSizes.MEDIUM_FILE_SIZE);
                    String bigUrl = ContentTextUtils.resolveImageUrl(span.src, ImContentSizes.LARGE_FILE_SIZE);

                    infos.add(PicInfo.builder()
                            .previewUrl(thumbUrl).url(bigUrl).build());
                    if (src.equals(span.src)) {
                        targetIndex = i;
                    }
                }

                // Requires the presenter's context to be a FragmentActivity; the cast fails
                // otherwise.
                PhotoViewPagerFragment pagerFragment = PhotoViewPagerManager.startView((FragmentActivity) context, null, infos, targetIndex, null);

                LongClickListener longClickListener = new LongClickListener.LongClickListenerBuilder()
                        .addHandler(new LongClickHandlerE())
                        .addHandler(new LongClickHandlerC())
                        .addHandler(new LongClickHandlerD())
                        .addHandler(new LongClickHandlerB())
                        .build();

                pagerFragment.setLongClickListener(longClickListener);
            }
        }
    }

    private final Context context;
    private RichItemView view;
    /**
     * Raw text last rendered. renderMessage compares against it to skip repeat binds, and
     * buildRichText reads it on both the calling thread and the IO thread.
     */
    private String rawMessage;
    private int maxRichImgHeight;
    private int maxRichImgWidth;
    private int minRichImgHeight;
    private int minRichImgWidth;
    /**
     * The pending background pass, unsubscribed when a different message is rendered.
     */
    private Subscription subscription;
    /**
     * One forwarder serves every GIF drawable this presenter creates.
     */
    private final DrawableCallbackForwarder callbackForwarder = new DrawableCallbackForwarder();
}
