/*
 * Binds a video message's thumbnail, file size and duration to a view. bindVideo records the file
 * and message, loads the thumbnail unless the message is a burn message not sent by the user, then
 * formats size and duration; the recorded message is later used by isThumbPath to tell whether a
 * finished image load was the thumbnail. getVideoPath separately yields a path only when a local
 * copy is recorded, and every thumbnail load shares one static set of display options.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.text.TextUtils;

import com.nd.module_im.ImContentSizes;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.utils.FileUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

public class VideoContentPresenter {
    /**
     * Shared by all instances and created on first use by getDefaultOptions.
     */
    private static DisplayImageOptions defaultOptions = null;

    public interface VideoContentView {
        void setSizeView(String formatSize);

        void setDurationView(String formatDuration);

        void loadImage(String path, DisplayImageOptions defaultOptions);
    }

    private VideoContentView view;
    private IVideoFile videoFile;
    /**
     * Kept only so isThumbPath can compare against this message's thumbnail.
     */
    private ISDPMessage boundMessage;

    public VideoContentPresenter(VideoContentView view) {
        this.view = view;
    }

    public void bindVideo(ISDPMessage msg, IVideoFile videoFile) {
        this.videoFile = videoFile;
        this.boundMessage = msg;

        // A burn message from someone else gets no thumbnail load; size and duration are still
        // shown.
        if (!(msg.isBurn() && !msg.isFromSelf())) {
            loadThumb(msg);
        }

        updateViews();
    }

    /**
     * 获取视频地址
     */
    public String getVideoPath(ISDPMessage message) {
        // Returns the file's path only when a non-empty local path is recorded; any other message
        // type, a missing file or no local path gives null.
        String path = null;
        if (message != null && message instanceof IVideoMessage) {
            IVideoMessage videoMessage = (IVideoMessage) message;
            IVideoFile file = videoMessage.getVideoFile();
            if (file != null) {
                if (!TextUtils.isEmpty(file.getLocalPath())) {
                	path = file.getPath();
                }
            }
        }

        return path;
    }

    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            // The same default drawable covers loading, empty URI and failure, with memory and
            // disk caching on.
            defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.chat_video_message_default)
                    .showImageForEmptyUri(R.drawable.chat_video_message_default)
                    .showImageOnFail(R.drawable.chat_video_message_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return defaultOptions;
    }

    private void updateViews() {
        // Exceptions are logged and swallowed; a null file leaves both views unchanged.
        try {
            if (videoFile !=null) {
                final String size = FileUtils.formatSize(videoFile.getFilesize());
                final int duration = videoFile.getDuration();

                view.setSizeView(size);
                view.setDurationView(formatDuration(duration));
            }


        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ChatListItemVIew_Video", "makeContent error : " + e.toString());
        }


    }

    public String formatDuration(long time) {
        // Treats time as milliseconds and floors to whole seconds: 125000 gives 125 seconds, so 2
        // minutes and 5 seconds.
        int secTotal = (int) Math.floor(time /1000f);
        int min = secTotal / 60;
        StringBuilder sb = new StringBuilder();
        sb.append(min);
        sb.append(":");
        int sec = secTotal % 60;
        // Seconds are padded to two digits, so the example becomes "2:05"; minutes are not capped
        // at 59.
        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }

    private void loadThumb(ISDPMessage videoMessage) {

        if (videoMessage == null) {
            return;
        }
        if (videoMessage instanceof IVideoMessage) {
            IVideoMessage message = (IVideoMessage) videoMessage;
            // 显示缩略图
            IPictureFile pictureFile = ((IVideoMessage)videoMessage).getThumb();
            if (pictureFile != null) {
                final String imageUrl;

                String thumbLocal = message.getThumb().getLocalPath();

                if (!TextUtils.isEmpty(thumbLocal) && new File(thumbLocal).exists()) {
                    imageUrl = "file://" + thumbLocal;
                } else {
                    // Otherwise the thumbnail's URL value is passed to resolveImageUrl at the
                    // medium size.
                    String dentryID = pictureFile.getUrl();
                    imageUrl = ContentTextUtils.resolveImageUrl(dentryID,
                            ImContentSizes.MEDIUM_FILE_SIZE);
                }
                view.loadImage(imageUrl, getDefaultOptions());

            }
        }
    }

    /** 是否是缩略图路径
     *
     */
    public boolean isThumbPath(String loadImgComplete) {

        // An empty path is never a thumbnail.
        if (TextUtils.isEmpty(loadImgComplete)) {
            return false;
        }

        if (boundMessage instanceof IVideoMessage) {
            IVideoMessage videoMessage = (IVideoMessage)boundMessage;
            IPictureFile thumb = videoMessage.getThumb();
            // Matches only when the bound message is a video message whose thumbnail path equals
            // the given string exactly.
            if (thumb != null && loadImgComplete.equals(thumb.getPath())) {
                return true;
            }
        }

        return false;
    }


}
