/*
 * Sizes and loads the image of a picture message into a PictureView2. bindPicture tries three
 * paths in order: an emoticon whose URL uses the smiley scheme, then a small or locally saved gif,
 * then a general image URI built from the file's path, local path or remote URL. Layout sizes come
 * from computeLayoutParams, which scales to a quarter of the screen width and clamps the height.
 * When the file reports no dimensions, the image loader listeners resize the view after the bitmap
 * decodes. bindPicture stores the message, and getOriginalPicture casts it to IPictureMessage for
 * every later step.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.ImContentSizes;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.utils.DisplayUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class PictureContentPresenter {

    private PictureView2 view;

    /**
     * Set by bindPicture. getOriginalPicture and the helpers that call it read this field, so they
     * must run after a bind with an IPictureMessage.
     */
    private ISDPMessage message;

    private final int screenWidth;
    private final int screenHeight;
    private final int maxImageWidth;

    private int minImageHeight;

    public PictureContentPresenter(Context context, PictureView2 view) {
        this.view = view;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // A quarter of the display width is the target image width, for example 270 px on a 1080
        // px wide screen. The screen height is the final height cap.
        maxImageWidth = screenWidth / 4;

        // Lower bound for the image height: 50 dp converted to pixels for this display.
        minImageHeight = DisplayUtils.dipToPx(context, 50.0F);
    }

    public void bindPicture(ISDPMessage  message) {
        this.message = message;
        try {
            IPictureFile picOriFile = getOriginalPicture();

            // hasResolveImg records that an earlier path already set the image, so the later paths
            // are skipped. The tag set on the view names which path won.
            boolean hasResolveImg = false;

            boolean imgShowSmiley = showSmiley(message);
            if (imgShowSmiley) {
                view.setTagUri("smiley");
                hasResolveImg = true;
            }

            if (!hasResolveImg) {
                // A gif is detected by "gif" appearing anywhere in the MIME type.
                boolean isGif = picOriFile.getMimeType() != null && picOriFile.getMimeType().contains("gif");
                boolean smallGif = isGif && showSmallGif(message, picOriFile);
                if (smallGif) {
                    view.setTagUri("gif");
                    hasResolveImg = true;
                }

                if (!hasResolveImg) {
                    //网络图片或原始图片
                    String uri = buildPictureUri(picOriFile, isGif, ImContentSizes.MEDIUM_FILE_SIZE);

                    if (uri != null && !uri.startsWith("file://") && isGif) {
                        view.setGifIconVisibility(true);
                    }

                    // Known dimensions let the layout be set before loading, and fullImageListener
                    // then only switches the scale type. Unknown dimensions defer sizing to
                    // sizedImageListener once the bitmap arrives.
                    if (picOriFile.getWidth() != 0 && picOriFile.getHeight() != 0) {
                        RelativeLayout.LayoutParams lp = computeLayoutParams(picOriFile.getWidth(), picOriFile.getHeight(), false);
                        view.setImageParam(lp);
                        view.loadImage(uri, fullImageListener);
                    } else {
                        view.loadImage(uri, sizedImageListener);
                    }

                    view.setTagUri(uri);
                }
            }
        } catch (IMException e) {
            e.printStackTrace();
            Logger.e("chatLog", new StringBuilder("invalid picture message:")
                    .append(message.toString()).append(",").append("conversationId").append(message.getConversationId())
                    .append(",").append("currentUri:").append(ImGlobals.getCurrentUidString()).toString());
        }
    }

    /**
     * 显示表情图片
     */
    protected boolean showSmiley(ISDPMessage msg) {
        boolean isSuccess = false;
        IPictureFile sdpFile = getOriginalPicture();
        String smileyTag = sdpFile.getLocalPath();

        int width = sdpFile.getWidth();
        int height = sdpFile.getHeight();
        if (width == 0) {
            width = 80;
        }

        if (height == 0) {
            height = 80;
        }

        if (TextUtils.isEmpty(smileyTag)) {
            smileyTag = sdpFile.getUrl();
            if (TextUtils.isEmpty(smileyTag)) {
                isSuccess = false;
                Logger.e("chatLog", "show gif message error with empty path and url:"
                        + msg.toString());
            } else if (smileyTag.startsWith("smiley://")) {
                view.disableMaskAndShape();
                smileyTag = EmotionManager.getInstance().decodePic(smileyTag);
                RelativeLayout.LayoutParams lp = sizeLayoutParams(maxImageWidth, maxImageWidth * height / width);
                view.setImageParam(lp);
                view.setImageUri(smileyTag);
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    /**
     * 展示小图
     *
     * @param msg     message
     * @param gifFile 对应gif图片
     */
    private boolean showSmallGif(ISDPMessage msg, IPictureFile gifFile) throws IMException {
        boolean success = true;
        String localGifPath = gifFile.getLocalPath();
        int width = gifFile.getWidth();
        int height = gifFile.getHeight();
        if (width == 0) {
            width = 80;
        }
        if (height == 0) {
            height = 80;
        }

        if (!TextUtils.isEmpty(localGifPath) && new File(localGifPath).exists()) {
            String gifUrl = "file://" + localGifPath;
            view.setImageUri(gifUrl);
            RelativeLayout.LayoutParams lp = computeLayoutParams(width, height, true);
            view.setImageParam(lp);
        } else {
            String url = gifFile.getUrl();
            if (TextUtils.isEmpty(url)) {
                success = false;
                Logger.e("chatLog", "show gif message error with empty path and url:"
                        + msg.toString());
            } else if (url.startsWith("smiley://")) {
                view.disableMaskAndShape();
                url = EmotionManager.getInstance().decodePic(url);
                RelativeLayout.LayoutParams lp = sizeLayoutParams(maxImageWidth, maxImageWidth * height / width);
                view.setImageParam(lp);
                view.setImageUri(url);
            } else if (gifFile.getFilesize() <= 50 * 1024L) {
                url = ContentTextUtils.resolveImageUrl(gifFile.getUrl(), ImContentSizes.MEDIUM_FILE_SIZE);
                view.loadImage(url, gifImageListener);
                RelativeLayout.LayoutParams lp = computeLayoutParams(width, height, true);
                view.setImageParam(lp);
            } else {
                success = false;
            }
        }

        return success;
    }

    /**
     * Used when the file reports no dimensions. It keeps FIT_START while loading or on failure,
     * then on success switches to CENTER_CROP and sizes the view from the decoded bitmap's width
     * and height.
     */
    private ImageLoadingListener sizedImageListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null && view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                RelativeLayout.LayoutParams lp = computeLayoutParams(loadedImage.getWidth(),
                        loadedImage.getHeight(), false);
                PictureContentPresenter.this.view.setImageParam(lp);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        public void onLoadingProgress(long completedBytes, long totalBytes) {
        }
    };

    /**
     * Used when the dimensions were known up front. It only switches the scale type, because the
     * layout was already set before loading.
     */
    private ImageLoadingListener fullImageListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        public void onLoadingProgress(long completedBytes, long totalBytes) {
        }
    };

    public static interface PictureView2 {
        void setTagUri(String uri);

        void setImageParam(RelativeLayout.LayoutParams lp);

        void setGifIconVisibility(boolean visible);

        void setImageUri(String uri);

        void disableMaskAndShape();

        /**
         * The two overloads take listener types from different packages of the image loader
         * library; gifImageListener uses the second.
         */
        void loadImage(String uri, ImageLoadingListener listener);

        void loadImage(String uri, com.nostra13.universalimageloader.core.assist.ImageLoadingListener listener);

        RelativeLayout.LayoutParams getImageViewLayoutParams();
    }

    /**
     * Sizes the view from the decoded gif bitmap with the small-gif flag set. The other callbacks
     * do nothing.
     */
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener gifImageListener = new com.nostra13.universalimageloader.core.assist.ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null && view instanceof ImageView) {
                RelativeLayout.LayoutParams lp = computeLayoutParams(loadedImage.getWidth(),
                        loadedImage.getHeight(), true);
                PictureContentPresenter.this.view.setImageParam(lp);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        @Override
        public void onLoadingProgress(long current, long total) {
        }
    };

    /**
     * 根据图片文件构建图片的url
     *
     * @return 图片的url
     */
    public String buildPictureUri(IPictureFile ori, boolean isGif, int size) {
        String uri;
        // The path is tried first, then the local path, each used only if the file exists on disk,
        // then the remote URL resolved at the given size. Returns null when none of these is
        // usable.
        String path = ori.getPath();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = ori.getLocalPath();
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                if (TextUtils.isEmpty(ori.getUrl()))
                    return null;
                //所有gif显示jpg
                uri = ContentTextUtils.resolveImageUrl(ori.getUrl(), size);
                if (isGif) {
                    uri += "&ext=jpg";
                }
            } else {
                uri = "file://" + path;
            }
        } else {
            uri = "file://" + path;
        }

        return uri;
    }

    /**
     * 适配图片
     */
    private RelativeLayout.LayoutParams computeLayoutParams(int curWidth, int curHeight, boolean isSmallGif) {
        // Changes the view's own layout params object in place and returns it. Example with
        // maxImageWidth 270 and a 1080 x 1920 screen: a 540 x 1080 image becomes 270 x 540. A 100
        // x 2000 image would be 270 x 5400; because it is narrower than maxImageWidth its height
        // is capped to the screen width, 1080, then kept within minImageHeight and screenHeight.
        RelativeLayout.LayoutParams lpSend = view.getImageViewLayoutParams();
        if (curWidth == 0) {
            curWidth = maxImageWidth;
        }
        if (curHeight == 0) {
            curHeight = minImageHeight;
        }
        int width;
        int height;
        // An image exactly maxImageWidth wide keeps its own height, clamped only by the checks
        // below. This is also the case when curWidth was 0.
        if (curWidth != maxImageWidth) {
            width = maxImageWidth;
            height = maxImageWidth * curHeight / curWidth;
            if (curWidth < maxImageWidth) {
                if (height > screenWidth) {
                    height = screenWidth;
                }
            }
        } else {
            width = curWidth;
            height = curHeight;
        }

        if (height < minImageHeight) {
            height = minImageHeight;
        }
        if (height > screenHeight) {
            height = screenHeight;
        }

        if (lpSend.width != width || lpSend.height != height) {
            lpSend.width = width;
            lpSend.height = height;
        }
        return lpSend;
    }

    /**
     * Sets both dimensions of the view's params back to WRAP_CONTENT in place and returns them, or
     * returns null if the view has none.
     */
    public RelativeLayout.LayoutParams resetLayoutParams() {
        RelativeLayout.LayoutParams lpSend = view.getImageViewLayoutParams();
        if (lpSend != null) {
            lpSend.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpSend.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        return lpSend;
    }

    /**
     * Writes the given size into the view's params with no clamping, unlike computeLayoutParams.
     */
    private RelativeLayout.LayoutParams sizeLayoutParams(int curWdith, int curHeight) {
        RelativeLayout.LayoutParams lp = view.getImageViewLayoutParams();
        lp.width = curWdith;
        lp.height = curHeight;
        return lp;
    }

    public IPictureFile getOriginalPicture() {
        // Throws ClassCastException if the bound message is not an IPictureMessage.
        IPictureMessage pictureMessage = (IPictureMessage) message;
        return pictureMessage.getOriPicture();
    }
}
