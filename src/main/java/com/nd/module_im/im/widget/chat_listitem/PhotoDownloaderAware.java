/*
 * Implemented by list items that take a PhotoViewExtraDownloader after construction, as
 * VideoChatItem does.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.im.util.PhotoViewExtraDownloader;

public interface PhotoDownloaderAware {
    void setPhotoViewExtraDownloader(PhotoViewExtraDownloader photoViewExtraDownloader);
}
