package nd.sdp.android.im.sdk.im.file;

import nd.sdp.android.im.sdk.exception.IMException;

import java.io.File;

/** A file carried by a message: the content service dentry it is stored as, and its local copy. */
public interface ISDPFile {
    String getUrl();

    String getPath();

    String getLocalPath();

    File getTransmitFile() throws IMException;

    String getMd5();

    long getFilesize();

    String getName();

    String getMimeType();

    long getTransmitBytes();

    double getTransmitProgress();

    void download() throws IMException;
}
