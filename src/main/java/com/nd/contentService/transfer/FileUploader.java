/*
 * Uploads one entity's local file through Dentry.upload and turns the outcome into ContentListener
 * calls. It first makes sure the entity has a session, then builds the remote file path, parses
 * the session as a UUID and runs the upload, whose null result marks failure.
 */
package com.nd.contentService.transfer;

import android.content.Context;

import com.nd.contentService.DownloadEntity;
import com.nd.contentService.listener.ContentListener;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.UUID;

/**
 * Uploads an entity's file into its session directory on the content service and reports to the listener by the
 * file's local path: onProgress(path, done, total), onUploadSuccess(path, dentry, checksum), onFailure(url, path,
 * false, e). The listener's onRefreshSession may fill in the session first.
 */
public class FileUploader {
    public Dentry upload(Context context, DownloadEntity entity, int maxUploadLength, int connectTimeout,
                         int readTimeout, final ContentListener listener, boolean refresh) {
        // The absolute local path is the key passed to every listener call.
        final String path = entity.saveFile.getAbsolutePath();
        try {
            // A forced refresh or a missing session asks the listener to set entity.session; a
            // ResourceException there stops the upload with onFailure and a null return.
            if (refresh || entity.session == null) {
                listener.onRefreshSession(entity);
            }
        } catch (ResourceException e) {
            listener.onFailure(null, path, false, e);
            return null;
        }
        ExtendUploadData data = new ExtendUploadData();
        String name = entity.localName != null ? entity.localName : entity.saveFile.getName();
        // The remote path is the entity's directory, a slash and the name; e.g. directory docs and
        // local file a.txt give docs/a.txt, and a null directory gives /a.txt.
        data.setFilePath((entity.path == null ? "" : entity.path) + "/" + name);
        UUID session = null;
        try {
            // A session string that is not in UUID form leaves the session null.
            session = entity.session == null ? null : UUID.fromString(entity.session);
        } catch (IllegalArgumentException ignored) {
            // not a content-service session: uploaded without one
        }
        // The one-element array lets the anonymous listener keep the upload's error for use after
        // the call returns.
        final Exception[] failure = new Exception[1];
        Dentry dentry = new Dentry().upload(path, data, context, session, new IDataProcessListener() {
            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localPath, boolean isDownload) {
            }

            @Override
            public void onNotifyProgress(String remoteUrl, String localPath, boolean isDownload, long finished,
                                         long total) {
                listener.onProgress(path, finished, total);
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localPath, boolean isDownload, Object result) {
            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localPath, boolean isDownload, Exception e) {
                failure[0] = e;
            }
        }, maxUploadLength, connectTimeout < 0 ? 15000 : connectTimeout, readTimeout < 0 ? 30000 : readTimeout);
        if (dentry == null) {
            // With no recorded error a generic exception is reported, so onFailure always gets
            // one.
            listener.onFailure(null, path, false, failure[0] == null ? new Exception("upload failed") : failure[0]);
        } else {
            listener.onUploadSuccess(path, dentry, entity.checksum);
        }
        return dentry;
    }
}
