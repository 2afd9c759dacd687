package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/** A video message; the body is the video's description with its thumbnail under "thumb". */
public class VideoMessageImpl extends FileBodyMessage<VideoFileImpl> implements IVideoMessage {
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
        return JsonFiles.read(bodyJson().optJSONObject("thumb"), new PictureFileImpl());
    }

    @Override
    public String getFileName() {
        return file().getName();
    }
}
