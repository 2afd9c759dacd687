/*
 * Shows a video message as a thumbnail with play, cancel, failed and loading overlays, size and
 * duration labels and an optional burn tip. ChatItemView handles the shared bubble parts and holds
 * the message that getData returns; setData binds that message to FileTransferController and
 * VideoContentPresenter, and setSizeView, setDurationView and loadImage receive the size, duration
 * and thumbnail. The download, upload and progress callbacks below set the overlays for one
 * transfer state each. After setPhotoViewExtraDownloader, tapping the content area opens a preview
 * built from getThumbAndFullInfo, and the cancel icon cancels that video URL's download.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.ImContentSizes;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.util.RxViewUtils;
import com.nd.module_im.im.widget.chat_listitem.base.ChatItemView;
import com.nd.module_im.im.widget.chat_listitem.presenter.FileTransferController;
import com.nd.module_im.im.widget.chat_listitem.presenter.VideoContentPresenter;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemCallback;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.module_im.viewInterface.chat.item.ProgressCallback;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 展示视频类消息，处理视频类消息的加载
 */
public class VideoChatItem extends LinearLayout implements VideoContentPresenter.VideoContentView,
        PhotoDownloaderAware,
        ImagePreviewHelper.ImagePreviewCallback,
        MessageItemView, MessageItemCallback, ProgressCallback {
    protected ImageView thumbView;
    private ChatItemView itemPresenter;
    private FileTransferController videoPresenter;
    private VideoContentPresenter videoLoader;
    private ImageView playView;
    private PhotoViewExtraDownloader photoDownloader;
    private Subscription downloadSubscription;
    private ImageView cancelView;
    private NdLoading loadingView;
    private ImageView failedView;
    private RelativeLayout contentLn;
    private TextView burnTipView;
    private TextView sizeView;
    private TextView durationView;
    private BurnItemCallback burnCallback;
    private RelativeLayout contentView;

    /**
     * Called when the item leaves its loading state in onNotDownloaded, onDownloadFailed, onDownloaded and onDownloadPaused,
     * but not in onUploadFailed or onUploadSucceeded.
     */
    public interface BurnItemCallback {
        void onBurnItemDone();
    }

    /**
     * Passing null removes the callback; every caller checks for null before calling
     * onBurnItemDone.
     */
    public void setBurnItemCallback(BurnItemCallback burnItemCallback) {
        this.burnCallback = burnItemCallback;
    }

    public void setBurnTipTextVisib(boolean visib) {
        burnTipView.setVisibility(visib ? VISIBLE : GONE);
    }

    public void setBurnTipText(@StringRes int tip) {
        burnTipView.setText(tip);
    }

    public RelativeLayout getContentLn() {
        return contentLn;
    }

    public RelativeLayout getContentView() {
        return contentView;
    }

    public ImageView getThumbView() {
        return thumbView;
    }

    public TextView getCurrentSizeView() {
        return sizeView;
    }

    public TextView getCurrentDurationView() {
        return durationView;
    }

    public NdLoading getCurrentLoadingView() {
        return loadingView;
    }

    public VideoChatItem(Context context, boolean isSend) {
        super(context);
        // The layout passed here supplies every view looked up in initViews, so the presenter must
        // exist before initViews runs.
        itemPresenter = new ChatItemView(context,
                isSend ? R.layout.im_chat_list_item_video_send :
                        R.layout.im_chat_list_item_video_receive
                , this);

        videoPresenter = new FileTransferController(context, this, this, isSend);
        videoLoader = new VideoContentPresenter(this);
        initViews();

        // A tap on the failed state hands control to videoPresenter.executeStrategy.
        itemPresenter.setFailedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPresenter.executeStrategy();
            }
        });
    }

    private void initViews() {
        failedView = (ImageView) findViewById(R.id.iv_video_failed);
        playView = (ImageView) findViewById(R.id.iv_video_play);
        thumbView = (ImageView) findViewById(R.id.msiv_video_bg);
        sizeView = (TextView) findViewById(R.id.tv_video_size);
        durationView = (TextView) findViewById(R.id.tv_video_duration);
        loadingView = (NdLoading) findViewById(R.id.ndl_loading_progress);
        cancelView = (ImageView) findViewById(R.id.iv_video_cancel);
        contentLn = (RelativeLayout) findViewById(R.id.contact_ln);
        burnTipView = (TextView) findViewById(R.id.video_burn_tip_text);
        contentLn.setBackgroundColor(getResources().getColor(R.color.im_chat_transparent));
        contentView = (RelativeLayout) findViewById(R.id.burn_content_view);
    }

    public ImageView getCurrentFailedView() {
        return failedView;
    }

    public ImageView getCurrentPlayView() {
        return playView;
    }

    public ImageView getCurrentCancelView() {
        return cancelView;
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // Must come first: getVideoFile reads getData, which returns the message held by
        // itemPresenter, so binding later would pick up the previous message's file.
        itemPresenter.bind(message);

        IVideoFile videoFile = getVideoFile();
        videoPresenter.bind(message, videoFile);

        videoLoader.bindVideo(message, videoFile);
        String path = videoLoader.getVideoPath(message);
        // The size label shows only when neither the presenter's video path nor the download
        // info's file path names an existing file. Example: an empty path with null download info
        // shows it; a missing path but an existing downloaded file hides it.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            IDownloadInfo downloader = videoPresenter.getDownloadInfo();
            if (downloader == null || TextUtils.isEmpty(downloader.getFilePath()) || !new File(downloader.getFilePath()).exists()) {
                // 显示视频大小，因为本地视频不存在
                sizeView.setVisibility(View.VISIBLE);
            } else {
                sizeView.setVisibility(View.GONE);
            }
        } else {
            sizeView.setVisibility(View.GONE);
        }
        // Passes true for every status except RECEIVED.
        videoPresenter.onAction(message.getStatus() != MessageStatus.RECEIVED);

        // The same listener instance is reattached on every bind.
        cancelView.setOnClickListener(clickListener);
    }

    @Override
    public ISDPMessage getData() {
        return itemPresenter.getMessage();
    }

    public View getView() {
        return this;
    }

    private IVideoFile getVideoFile() {
        // Assumes the bound message is an IVideoMessage; any other type makes the cast throw
        // ClassCastException.
        IVideoMessage messageVideo = (IVideoMessage) getData();
        return messageVideo.getVideoFile();
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            IVideoMessage messageVideo = (IVideoMessage) getData();
            IVideoFile videoFile = messageVideo.getVideoFile();
            // A message without a video file makes the cancel tap do nothing.
            if (videoFile != null) {
                String fileUrl = videoFile.getUrl();
                // 图片尺寸默认为0不传
                String highQualityUrl = ContentTextUtils.resolveImageUrl(fileUrl, 0);

                // The URL is resolved at size 0, the same way videoUrl is in getThumbAndFullInfo,
                // so cancellation names the URL given to the preview. photoDownloader must already
                // have been set by setPhotoViewExtraDownloader.
                photoDownloader.cancelDownload(highQualityUrl);
                // Resets the overlays straight to the not-downloaded state; onNotDownloaded does
                // not read its url argument, so an empty string is enough.
                onNotDownloaded("");
            }
        }
    };

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        contentLn.setOnLongClickListener(listener);
        // Tagging the content area with this item lets a listener that receives contentLn find the
        // whole VideoChatItem.
        contentLn.setTag(this);
        this.setOnLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
        itemPresenter.setHeadLongClickListener(iChatItemHeadLongClick);
    }

    @Override
    public void clear() {
        // Unregisters the controller, stops the content-area click subscription, then releases the
        // shared item parts.
        videoPresenter.unregister();
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        itemPresenter.release();
    }

    @Override
    public void setPhotoViewExtraDownloader(PhotoViewExtraDownloader photoViewExtraDownloader) {
        photoDownloader = photoViewExtraDownloader;
        final ImagePreviewHelper showImgManager = new ImagePreviewHelper(photoViewExtraDownloader, this);
        // Stored so clear can unsubscribe it; each click on contentLn is forwarded to the preview
        // helper's click listener.
        downloadSubscription = RxViewUtils.clicks(contentLn)
                .subscribe(new Action1<View>() {
                    @Override
                    public void call(View view) {
                        showImgManager.getClickListener().onClick(view);
                    }
                });
    }

    @Override
    public void onNotDownloaded(String url) {
        // Not-downloaded state: only the play icon shows.
        cancelView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        playView.setVisibility(VISIBLE);
        if (burnCallback != null) {
            burnCallback.onBurnItemDone();
        }

        // Clears the message's play_status extra whenever the item returns to this state.
        getData().removeExtraValue("play_status", false);
        burnTipView.setText(R.string.im_chat_burn_message_click_to_view);
    }

    @Override
    public void onProgress(String url, long current, long total) {
        cancelView.setVisibility(VISIBLE);
        failedView.setVisibility(GONE);
        // A running download shows the cancel icon, the only progress state that does, since
        // clickListener can cancel it.
        loadingView.show();
        loadingView.setProgress(current, total);
        playView.setVisibility(GONE);
        burnTipView.setText(R.string.im_chat_burn_message_click_to_view);
    }


    @Override
    public void onDownloadFailed(String url) {
        cancelView.setVisibility(GONE);
        failedView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        playView.setVisibility(GONE);
        if (burnCallback != null) {
            burnCallback.onBurnItemDone();
        }
        // Only this state switches the burn tip to the load-failed text.
        burnTipView.setText(R.string.im_chat_burn_video_load_failed);
    }

    @Override
    public void onDownloaded(String url) {
        cancelView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        playView.setVisibility(VISIBLE);
        // Only onDownloaded hides the size label, since the video is then local, matching the rule
        // in setData.
        sizeView.setVisibility(GONE);
        if (burnCallback != null) {
            burnCallback.onBurnItemDone();
        }
        burnTipView.setText(R.string.im_chat_burn_message_click_to_view);
    }

    @Override
    public void onDownloadPaused(String url) {
        cancelView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        // Looks like not-downloaded but leaves the burn tip text and the play_status extra
        // untouched.
        playView.setVisibility(VISIBLE);
        if (burnCallback != null) {
            burnCallback.onBurnItemDone();
        }
    }

    @Override
    public void onProgress(long current, long total) {
        // This progress form hides the cancel icon, unlike the URL-based one.
        cancelView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        loadingView.show();
        playView.setVisibility(GONE);
        // A total smaller than the video's file size is shown as 0%: with file size 10,000,000 and
        // total 200,000 the bar reads 0 of 100, while total 10,000,000 with current 5,000,000
        // reads half.
        if (total < getVideoFile().getFilesize()) {
            loadingView.setProgress(0L, 100L);
        } else {
            loadingView.setProgress(current, total);
        }
    }

    @Override
    public void onUploadFailed() {
        // Upload failure shows the play icon, not the failed one.
        cancelView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        playView.setVisibility(VISIBLE);
    }

    @Override
    public void onUploadSucceeded(String filePath) {
        // A finished upload of the thumbnail path leaves the state icons as they are; only other
        // paths reset to play.
        if (!videoLoader.isThumbPath(filePath)) {
            cancelView.setVisibility(GONE);
            failedView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
            playView.setVisibility(VISIBLE);
        }
    }

    @Override
    public String getLocalMsgId() {
        // Reads the bound message, so setData must already have run.
        return getData().getLocalMsgID();
    }

    @Override
    public String getConversationId() {
        return getData().getConversationId();
    }

    @Override
    public ViewGroup getViewParent() {
        // Null before the item is attached; a parent that is not a ViewGroup makes the cast throw.
        return (ViewGroup) this.getParent();
    }

    @Override
    public ImageView getImageView(View view) {
        // The view argument is ignored; the thumbnail always serves as the preview's source image.
        return thumbView;
    }

    @Override
    @Nullable
    public Info getThumbAndFullInfo() {
        IVideoMessage messageVideo = (IVideoMessage) getData();
        IVideoFile videoFile = messageVideo.getVideoFile();
        String fileUrl = videoFile.getUrl();
        IPictureFile thumb = messageVideo.getThumb();

        VideoInfo info;

        // Without a thumbnail no preview info is built, and null is returned.
        if (thumb == null) {
            info = null;
        } else {
            String thumUrl = thumb.getUrl();

            // Preview and full image both come from the thumbnail URL, at medium and large sizes;
            // only videoUrl uses the video file URL, at size 0.
            String thumImageUrl = ContentTextUtils.resolveImageUrl(thumUrl, ImContentSizes.MEDIUM_FILE_SIZE);
            String largeImageUrl = ContentTextUtils.resolveImageUrl(thumUrl, ImContentSizes.LARGE_FILE_SIZE);
            String originalUrl = ContentTextUtils.resolveImageUrl(fileUrl, 0);

            info = VideoInfo.newBuilder()
                    .previewUrl(thumImageUrl)
                    .url(largeImageUrl)
                    .videoUrl(originalUrl)
                    .size(videoFile.getFilesize())
                    .md5(videoFile.getMd5())
                    .build();
        }

        return info;
    }

    @Override
    public void setSizeView(String file_size) {
        sizeView.setText(file_size);
    }

    @Override
    public void setDurationView(String file_duration) {
        durationView.setText(file_duration);
    }

    @Override
    public void loadImage(String thumb, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(thumb, thumbView, options);
        // The item's plain tag records the last thumbnail URL requested.
        setTag(thumb);
    }
}
