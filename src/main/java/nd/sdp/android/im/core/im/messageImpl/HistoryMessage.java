/*
 * Collects one file's facts from a picture, video or file message into plain fields, so lists can
 * show them without the message. For a picture, the original picture is the file. For a video, the
 * thumbnail comes from its separate thumb file. For a plain file, the thumbnail fields repeat the
 * file's own url and path. The values are read once, in from, so later changes to the message's
 * file do not show here.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/** The file facts of a picture, video or file message, as the picture browser and file lists show them. */
public class HistoryMessage {
    private String messageId;
    private String localMsgId;
    private String contentType;
    private String url;
    private String thumbUrl;
    private String localPath;
    private String localThumbPath;
    private String fileName;
    private String md5;
    private long size;
    private int fileStatus;
    private int originalFlag;

    public static HistoryMessage from(ISDPMessage message) {
        ISDPFile file = null;
        IPictureFile thumb = null;
        if (message instanceof IPictureMessage) {
            file = ((IPictureMessage) message).getOriPicture();
        } else if (message instanceof IVideoMessage) {
            file = ((IVideoMessage) message).getVideoFile();
            thumb = ((IVideoMessage) message).getThumb();
        } else if (message instanceof IFileMessage) {
            file = ((IFileMessage) message).getFile();
        }
        // Any other message kind, or a getter that returned no file, gives null, so callers must
        // check the result.
        if (file == null) {
            return null;
        }
        HistoryMessage h = new HistoryMessage();
        // The long server id turned into text.
        h.messageId = String.valueOf(message.getMsgId());
        h.localMsgId = message.getLocalMsgID();
        h.contentType = message.getContentType();
        h.url = file.getUrl();
        h.localPath = file.getLocalPath();
        h.fileName = file.getName();
        h.md5 = file.getMd5();
        h.size = file.getFilesize();
        // Without a separate thumbnail (picture or file message), the thumbnail url and path are
        // the file's own.
        h.thumbUrl = thumb == null ? file.getUrl() : thumb.getUrl();
        h.localThumbPath = thumb == null ? file.getLocalPath() : thumb.getLocalPath();
        // 1 only for picture messages, whose file is the original picture; 0 for video and file
        // messages.
        h.originalFlag = message instanceof IPictureMessage ? 1 : 0;
        return h;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getLocalMsgId() {
        return localMsgId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the same value as getUrl.
     */
    public String getDentryId() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalThumbPath() {
        return localThumbPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public int getOriginalFlag() {
        return originalFlag;
    }
}
