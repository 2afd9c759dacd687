/*
 * Shows a picture message in a chat row and drives its upload state and full-screen preview.
 * ChatItemView supplies the send or receive frame. PictureContentPresenter resets layout params,
 * builds picture URIs and calls back into the PictureView2 methods. FileTransferController reports
 * transfer progress through onProgress, onUploadFailed and onUploadSucceeded. Taps on the picture,
 * wired by setPhotoViewExtraDownloader, either open the emotion page for a mall smiley or go to an
 * ImagePreviewHelper, which uses getImageView and getThumbAndFullInfo. Burn-after-reading pictures
 * received from others are neither laid out nor loaded, because the layout and image-loading
 * methods check canShowPicture first.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.lib.GifUtils;
import com.nd.module_im.ImContentSizes;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.util.RxViewUtils;
import com.nd.module_im.im.widget.chat_listitem.base.ChatItemView;
import com.nd.module_im.im.widget.chat_listitem.presenter.PictureContentPresenter;
import com.nd.module_im.im.widget.chat_listitem.presenter.FileTransferController;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemCallback;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.module_im.viewInterface.chat.item.ProgressCallback;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.functions.Action1;

@SuppressLint("ViewConstructor")
public class PictureMessageView extends LinearLayout implements PictureContentPresenter.PictureView2, PhotoDownloaderAware, ImagePreviewHelper.ImagePreviewCallback,
                                                                MessageItemView, MessageItemCallback, ProgressCallback {

    protected ImageView gifIcon;
    protected MaskShapImageView pictureView;
    private RelativeLayout contentLn;
    private RelativeLayout contentView;

    private PictureContentPresenter pictureHelper;
    private FileTransferController pictureMessageHelper;
    private ImagePreviewHelper downloader;
    private Subscription subscription;

    private ChatItemView chatItem;

    public PictureMessageView(Context context, boolean isSelf) {
        super(context);
        chatItem = new ChatItemView(context, isSelf ? R.layout.im_chat_list_item_picture_send : R.layout.im_chat_list_item_picture_receive, this);
        // The controller receives this view twice, as the callbacks it reports transfer events to.
        pictureMessageHelper = new FileTransferController(context, this, this, isSelf);
        initViews();
        chatItem.setFailedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failed indicator of a sent picture sends it again.
                pictureMessageHelper.executeStrategy();
            }
        });
        pictureHelper = new PictureContentPresenter(context, this);
    }

    private void initViews() {
        pictureView = (MaskShapImageView) findViewById(R.id.im_chat_item_picture_imageview);
        gifIcon = (ImageView) findViewById(R.id.im_chat_item_picture_gificon);
        contentLn = (RelativeLayout) findViewById(R.id.contact_ln);
        contentView = (RelativeLayout) findViewById(R.id.burn_content_view);
    }

    public IPictureFile getOriPicture() {
        return ((IPictureMessage) chatItem.getMessage()).getOriPicture();
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        chatItem.bind(message);
        // The gif badge is hidden on every bind so a recycled row does not keep it from an earlier
        // message; setGifIconVisibility can show it again.
        gifIcon.setVisibility(GONE);
        // Layout params are reset before binding, but setImageParam ignores them when
        // canShowPicture is false.
        setImageParam(pictureHelper.resetLayoutParams());
        // Mask and shape are turned back on because disableMaskAndShape turns both off.
        pictureView.setShowMask(true);
        pictureView.setShowShap(true);
        pictureHelper.bindPicture(message);
        // Read after bindPicture, so the controller is bound to the picture of the message just
        // passed in.
        IPictureFile picture = pictureHelper.getOriginalPicture();
        pictureMessageHelper.bind(message, picture);
        // onAction receives false only when the status is RECEIVED and true for every other
        // status.
        pictureMessageHelper.onAction(message.getStatus() != MessageStatus.RECEIVED);
        // A missing picture is only logged with the conversation and current user; the row stays
        // bound.
        if (picture == null) {
            Logger.e("chatLog", "invalid picture message:" + chatItem.getMessage().toString() + ",conversationId" + chatItem.getMessage().getConversationId() + ",currentUri:"
                    + ImGlobals.getCurrentUidString());
        }
    }

    @Override
    public ISDPMessage getData() {
        return chatItem.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getImageViewLayoutParams() {
        return (RelativeLayout.LayoutParams) pictureView.getLayoutParams();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPhotoViewExtraDownloader(final PhotoViewExtraDownloader downloader) {
        // The helper is built once here, and the click handler below rebuilds it after clear has
        // set it to null.
        this.downloader = new ImagePreviewHelper(downloader, this);
        subscription = RxViewUtils.clicks(pictureView).subscribe(new Action1<View>() {
            @Override
            public void call(View view) {
                // clear() sets downloader to null and drops this tap until the adapter hands the
                // downloader again on attach. A null downloader is rebuilt from the captured argument.
                if (PictureMessageView.this.downloader == null) {
                    PictureMessageView.this.downloader = new ImagePreviewHelper(downloader, PictureMessageView.this);
                }
                // The mall lookup runs only for smiley pictures when the emotion mall component is
                // present; every other picture goes straight to the preview.
                if (MessageUtils.isSmileyPicture(getData()) && ImFeatureConfig.hasEmotionMallComponent()) {
                    String code = getOriPicture().getUrl().replace("smiley://", "");
                    if (EmotionManager.getInstance().isEmotionFromMall(code)) {
                        CommonUtils.openEmotionPage(getContext(), code);
                    } else {
                        PictureMessageView.this.downloader.getClickListener().onClick(view);
                    }
                } else {
                    PictureMessageView.this.downloader.getClickListener().onClick(view);
                }
            }
        });
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        pictureView.setOnLongClickListener(listener);
        // The picture's tag points back to this row, so a long-click listener given the picture
        // view can find the row.
        pictureView.setTag(this);
        setOnLongClickListener(listener);
    }

    public RelativeLayout getContentView() {
        return contentView;
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
        chatItem.setHeadLongClickListener(iChatItemHeadLongClick);
    }

    @Override
    public void clear() {
        pictureMessageHelper.unregister();
        // subscription stays null until setPhotoViewExtraDownloader has run.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        chatItem.release();
        // The next tap rebuilds the helper from the downloader captured in the click handler.
        downloader = null;
    }

    /**
     * The download callbacks do nothing; this row reflects only upload progress.
     */
    @Override
    public void onNotDownloaded(String url) {
    }

    @Override
    public void onProgress(String url, long cur, long max) {
    }

    @Override
    public void onDownloadFailed(String url) {

    }

    @Override
    public void onDownloaded(String url) {

    }

    @Override
    public void onDownloadPaused(String url) {

    }


    @Override
    public void onProgress(long cur, long max) {
        // While progress arrives, the failed indicator is hidden and the text shows the value from
        // calcProgress followed by a percent sign.
        chatItem.setProgressVisible(true);
        chatItem.setFailedVisible(false);
        chatItem.setProgressTextVisible(true);
        chatItem.setProgressText(ContentTextUtils.calcProgress(cur, max) + "%");
    }

    @Override
    public void onUploadFailed() {
        chatItem.setProgressVisible(false);
        // A failed upload hides the progress and shows the failed indicator, which retries through
        // executeStrategy when tapped.
        chatItem.setFailedVisible(true);
        chatItem.setProgressTextVisible(false);
    }

    @Override
    public void onUploadSucceeded(String path) {
        chatItem.setProgressVisible(false);
        chatItem.setFailedVisible(false);
        chatItem.setProgressTextVisible(false);
    }

    @Override
    public String getLocalMsgId() {
        return chatItem.getMessage().getLocalMsgID();
    }

    @Override
    public String getConversationId() {
        return chatItem.getMessage().getConversationId();
    }

    @Override
    public ViewGroup getViewParent() {
        // The cast relies on the parent being a ViewGroup; getParent returns null when the row is
        // detached.
        return (ViewGroup) getParent();
    }

    @Override
    public ImageView getImageView(View clickView) {
        return pictureView;
    }

    @Override
    @Nullable
    public Info getThumbAndFullInfo() {
        IPictureFile pictureFile = getOriPicture();
        // A mime type containing gif, such as image/gif, marks the picture as a gif; a null mime
        // type counts as not a gif.
        boolean isGif = pictureFile.getMimeType() != null && pictureFile.getMimeType().contains("gif");
        // The preview, full and original URLs differ only in the size passed to the presenter, and
        // size 0 produces the origUrl.
        String thumbUrl = getPicturePath(pictureFile, isGif, ImContentSizes.MEDIUM_FILE_SIZE);
        String fullUrl = getPicturePath(pictureFile, isGif, ImContentSizes.LARGE_FILE_SIZE);
        String localUrl = getPicturePath(pictureFile, isGif, 0);
        return PicInfo.newBuilder().previewUrl(thumbUrl).url(fullUrl).origUrl(localUrl).build();
    }

    public String getPicturePath(IPictureFile picture, boolean isGif, int size) {
        return pictureHelper.buildPictureUri(picture, isGif, size);
    }

    @Override
    public void setTagUri(String uri) {
        // This sets the row's unkeyed tag, which is separate from the keyed tags other rows use.
        setTag(uri);
    }

    @Override
    public void setGifIconVisibility(boolean visibility) {
        gifIcon.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setImageParam(RelativeLayout.LayoutParams layoutParams) {
        // A hidden burn picture keeps its old layout params and is not invalidated.
        if (!canShowPicture()) {
            return;
        }

        pictureView.setLayoutParams(layoutParams);
        // postInvalidate is used because it may be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    public void loadImage(String uri, ImageLoadingListener imageLoadingListener) {
        if (!canShowPicture()) {
            return;
        }

        // This overload loads through ImageLoader directly, while the other overloads below load
        // through GifUtils.
        ImageLoader.getInstance().displayImage(uri, pictureView, ImGlobals.displayOptions, imageLoadingListener);
    }

    @Override
    public void setImageUri(String imageUrl) {
        if (!canShowPicture()) {
            return;
        }

        GifUtils.displayImage(pictureView, imageUrl, ImGlobals.displayOptions);
    }

    @Override
    public void loadImage(String uri, com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageLoadingListener) {
        if (!canShowPicture()) {
            return;
        }

        // The final null argument is passed straight to GifUtils.
        GifUtils.displayImage(pictureView, uri, ImGlobals.displayOptions, imageLoadingListener, null);
    }

    public boolean canShowPicture() {
        // 阅后即焚消息只对发送者显示
        return !getData().isBurn() || getData().isFromSelf();
    }

    @Override
    public void disableMaskAndShape() {
        // setData turns both back on for the next message bound to this row.
        pictureView.setShowShap(false);
        pictureView.setShowMask(false);
    }

    public ImageView getImageView() {
        return pictureView;
    }

    public RelativeLayout getContentLn() {
        return contentLn;
    }
}
