package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import org.json.JSONException;

import java.io.File;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/** A video message; the body is the video's description with its thumbnail under "thumb". */
public class VideoMessageImpl extends FileBodyMessage<VideoFileImpl> implements IVideoMessage {
    private PictureFileImpl thumb;

    public VideoMessageImpl() {
        super(ContentType.VIDEO.getStringValue());
    }

    @Override
    protected VideoFileImpl newFile() {
        return new VideoFileImpl();
    }

    @Override
    public VideoFileImpl getVideoFile() {
        return file();
    }

    @Override
    public PictureFileImpl getThumb() {
        if (thumb == null) {
            thumb = JsonFiles.read(bodyJson().optJSONObject("thumb"), new PictureFileImpl());
        }
        return thumb;
    }

    /** The local thumbnail is uploaded first, then the video. */
    @Override
    public SDPFileImpl getBodyFile() {
        PictureFileImpl t = getThumb();
        return t != null && TextUtils.isEmpty(t.getUrl()) && new File(String.valueOf(t.getLocalPath())).isFile()
                ? t : super.getBodyFile();
    }

    /** Rewrites the body from the video and keeps the thumbnail (with its url once uploaded) under "thumb". */
    @Override
    public void refreshBody() {
        PictureFileImpl t = getThumb();
        super.refreshBody();
        if (t != null) {
            try {
                setBody(bodyJson().put("thumb", JsonFiles.write(t)).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public String getFileName() {
        return file().getName();
    }
}
