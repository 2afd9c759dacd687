/*
 * A message for a general file. Its JSON body is read into a plain SDPFileImpl. newInstance builds
 * one from a local path before upload, with no url yet.
 */
package nd.sdp.android.im.core.im.messageImpl;

import java.io.File;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class FileMessageImpl extends FileBodyMessage<SDPFileImpl> implements IFileMessage {
    public FileMessageImpl() {
        super(ContentType.FILE.getStringValue());
    }

    @Override
    protected SDPFileImpl newFile() {
        return new SDPFileImpl();
    }

    @Override
    public SDPFileImpl getFile() {
        return file();
    }

    /** A file message for a local file, to be uploaded when sent. */
    public static ISDPMessage newInstance(String path) {
        // File.length() gives 0 for a path that does not exist, so such a message carries size 0.
        File f = new File(path);
        SDPFileImpl file = new SDPFileImpl();
        file.setPath(path);
        file.setName(f.getName());
        file.setFilesize(f.length());
        FileMessageImpl message = new FileMessageImpl();
        // setFile writes the description at once, so the body already holds the name, size and
        // path; a null url or mime is left out of the JSON.
        message.setFile(file);
        return message;
    }
}
