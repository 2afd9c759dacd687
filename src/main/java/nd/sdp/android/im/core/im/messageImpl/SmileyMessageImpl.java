package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;

/** An emotion sent as a picture: {"code","src","thumb","w","h","forward"}. */
public class SmileyMessageImpl extends SDPMessageImpl implements IPictureMessage {
    public SmileyMessageImpl() {
        super(ContentType.SMILEY.getStringValue());
    }

    public String getCode() {
        return bodyJson().optString("code");
    }

    public String getOriginalSrc() {
        return bodyJson().optString("src");
    }

    public String getThumbSrc() {
        return bodyJson().optString("thumb", getOriginalSrc());
    }

    public int getThumbWidth() {
        return bodyJson().optInt("w");
    }

    public int getThumbHeight() {
        return bodyJson().optInt("h");
    }

    public boolean isForwardable() {
        return bodyJson().optBoolean("forward", true);
    }

    @Override
    public PictureFileImpl getOriPicture() {
        PictureFileImpl file = new PictureFileImpl();
        file.setUrl(getOriginalSrc());
        file.setSize(getThumbWidth(), getThumbHeight());
        return file;
    }
}
