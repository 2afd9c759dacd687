/*
 * Fills a file message's list item through the FileView interface: bindFile writes the formatted
 * size and then the name, and loadFilePreview picks what image to show. A local copy reported
 * ready by the FileTransferController wins. Otherwise only jpg, jpeg, png and gif MIME values get
 * a remote medium-size URL, and every other file is handed to the view by its name.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.text.TextUtils;

import com.nd.module_im.ImContentSizes;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.utils.FileUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

public class FileContentPresenter {

    private FileView view;

    public FileContentPresenter(FileView view) {
        this.view = view;
    }

    public void bindFile(ISDPFile file, FileTransferController transferController) {
        // A null file leaves the view untouched. Any exception while binding is only logged, so
        // the view can stay partly filled, for example with the size set but no preview.
        if(file != null){
            try {
                String fileName = file.getName();
                if(TextUtils.isEmpty(fileName))
                    fileName ="";
                String fileSize = FileUtils.formatSize(file.getFilesize());
                view.setFileSize(fileSize);
                view.setFileName(fileName);
                loadFilePreview(transferController, file, fileName);

            } catch (Exception e){
                e.printStackTrace();
                Logger.w("ChatListItemVIew_File", "makeContent error : " + e.toString());
            }
        }
    }

    private void loadFilePreview(FileTransferController transferController, ISDPFile fileModel, String fileName ){
        File file = transferController.getLocalFileIfReady();
        if(file != null && file.exists()){
            view.loadImage(file.getAbsolutePath(), null,true);
        }else {
            String mineType = fileModel.getMimeType();
            // The MIME value is compared with bare extensions, ignoring case. Gif URLs also get
            // the same "&ext=jpg" suffix that PictureContentPresenter.buildPictureUri adds for
            // gifs.
            if((!TextUtils.isEmpty(mineType)) &&
                    ("jpg".equalsIgnoreCase(mineType) ||
                            "jpeg".equalsIgnoreCase(mineType) ||
                            "png".equalsIgnoreCase(mineType) ||
                            "gif".equalsIgnoreCase(mineType))){
                String url = ContentTextUtils.resolveImageUrl(fileModel.getUrl(), ImContentSizes.MEDIUM_FILE_SIZE);
                if ("gif".equalsIgnoreCase(mineType)) {
                    url = url + "&ext=jpg";
                }

                view.loadImage(url, fileName, false);
            }else {
                // Non-image files pass the file name in the url slot with the local flag set, and
                // the view decides what that shows.
                view.loadImage(fileName,null, true);
            }
        }
    }

    public interface FileView {
        void setFileName(String fileName);

        void setFileSize(String fileSizeStr);

        void loadImage(String url, String fileNameTag, boolean isLocalImage);
    }

}
