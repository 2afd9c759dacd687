/*
 * Picks the image source for message and picture views. If the local path is non-empty and the
 * file exists, it returns that path wrapped in the image loader's file scheme. Otherwise it
 * returns a remote address that ContentTextUtils.resolveImageUrl builds from the stored URL and a
 * size value. For video messages the local thumbnail path and the thumbnail URL take the place of
 * the file's own. The thumbnail methods append "&ext=jpg" for file names that
 * MessageDao2.needsJpgExtension flags, unless the result starts with "asset".
 */
package com.nd.module_im.im.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.ImContentSizes;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.io.File;

import nd.sdp.android.im.core.im.messageImpl.HistoryMessage;
import nd.sdp.android.im.core.orm.dao.MessageDao2;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * 图片消息图片路径解析器.
 */
public final class ImagePathResolver {

    /**
     * 解析消息的本地路径或网络路径.
     *
     * @param keyMessage the key message
     * @return 图片路径 nonnull
     */
    @NonNull
    public static String resolveMessagePath(@NonNull HistoryMessage keyMessage) {
        String messagePath;
        String messageUrl;
        // The file name alone decides video handling, for both the local path and the URL below.
        boolean isVideo = MessageDao2.isVideo(keyMessage.getFileName());
        if (isVideo) {
            messagePath = keyMessage.getLocalThumbPath();
        } else {
            messagePath = keyMessage.getLocalPath();
        }
        if (isVideo) {
            messageUrl = keyMessage.getThumbUrl();
        } else {
            messageUrl = keyMessage.getUrl();
        }

        if (!TextUtils.isEmpty(messagePath) && new File(messagePath).exists()) {
            return Scheme.FILE.wrap(messagePath);
        }

        // Videos ask for size 0, the same value the original-image method uses; other images ask
        // for LARGE_FILE_SIZE.
        return ContentTextUtils.resolveImageUrl(messageUrl, isVideo ? 0 : ImContentSizes.LARGE_FILE_SIZE);
    }

    /**
     * 解析原始图路径.
     *
     * @param keyMessage the key message
     * @return nonnull
     */
    @NonNull
    public static String resolveOriginalPath(@NonNull HistoryMessage keyMessage) {
        // Always the message's own file, even for a video, so no thumbnail swap happens here.
        String path = keyMessage.getLocalPath();
        String messageUrl = keyMessage.getUrl();

        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return Scheme.FILE.wrap(path);
        }

        return ContentTextUtils.resolveImageUrl(messageUrl, 0);
    }

    /**
     * 解析缩略图路径.
     *
     * @param keyMessage the key message
     * @return nonnull
     */
    @NonNull
    public static String resolveThumbPath(@NonNull HistoryMessage keyMessage) {
        String messagePath;
        if (MessageDao2.isVideo(keyMessage.getFileName())) {
            messagePath = keyMessage.getLocalThumbPath();
        } else {
            messagePath = keyMessage.getLocalPath();
        }

        // A local hit returns at once without the extension marker; only remote results can get
        // it.
        if (!TextUtils.isEmpty(messagePath) && new File(messagePath).exists()) {
            return Scheme.FILE.wrap(messagePath);
        } else {
            // Unlike resolveMessagePath, the thumbnail URL is used for every message type, not
            // only videos.
            String messageUrl = keyMessage.getThumbUrl();
            String result = ContentTextUtils.resolveImageUrl(messageUrl, ImContentSizes.MEDIUM_FILE_SIZE);
            // An empty result comes back unchanged, without the marker.
            if (!TextUtils.isEmpty(result) && MessageDao2.needsJpgExtension(keyMessage.getFileName()) && !result.startsWith("asset")) {
                return result + "&ext=jpg";
            }
            return result;
        }
    }

    /**
     * 解析图片的缩略图地址.
     *
     * @param pictureFile 图片文件
     * @return nonnull
     */
    @NonNull
    public static String resolvePictureThumbPath(@NonNull IPictureFile pictureFile) {
        String path = pictureFile.getPath();
        String url = pictureFile.getUrl();

        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return Scheme.FILE.wrap(path);
        }

        // Same rule as resolveThumbPath, using the picture file's own name and URL.
        String result = ContentTextUtils.resolveImageUrl(url, ImContentSizes.MEDIUM_FILE_SIZE);
        if (!TextUtils.isEmpty(result) && MessageDao2.needsJpgExtension(pictureFile.getName()) && !result.startsWith("asset")) {
            return result + "&ext=jpg";
        }
        return result;
    }

    /**
     * 解析图片的全路径.
     *
     * @param pictureFile 图片文件
     * @return nonnull
     */
    @NonNull
    public static String resolvePictureFullPath(final @NonNull IPictureFile pictureFile) {
        String path = pictureFile.getPath();
        String url = pictureFile.getUrl();

        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return Scheme.FILE.wrap(path);
        }

        // The full view asks for LARGE_FILE_SIZE, where the thumbnail methods ask for
        // MEDIUM_FILE_SIZE.
        return ContentTextUtils.resolveImageUrl(url, ImContentSizes.LARGE_FILE_SIZE);
    }
}
