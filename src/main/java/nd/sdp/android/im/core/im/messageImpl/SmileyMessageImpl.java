/*
 * Reads a smiley's fields from the JSON body and presents it as a picture message whose address is
 * built from the smiley code rather than a stored url.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;

/**
 * An emotion sent as a picture, as the chat's emotion panel encodes it: {"SMILEY_ID","WIDTH","HEIGHT","SIZE","MIME"}.
 */
public class SmileyMessageImpl extends SDPMessageImpl implements IPictureMessage {
    public SmileyMessageImpl() {
        super(ContentType.SMILEY.getStringValue());
    }

    public String getCode() {
        return bodyJson().optString("SMILEY_ID");
    }

    public String getOriginalSrc() {
        return "smiley://" + getCode();
    }

    public String getThumbSrc() {
        return bodyJson().optString("thumb", getOriginalSrc());
    }

    public int getThumbWidth() {
        return bodyJson().optInt("WIDTH");
    }

    public int getThumbHeight() {
        return bodyJson().optInt("HEIGHT");
    }

    public boolean isForwardable() {
        // Forwarding is allowed unless the body sets "forward" to false.
        return bodyJson().optBoolean("forward", true);
    }

    @Override
    public PictureFileImpl getOriPicture() {
        PictureFileImpl file = new PictureFileImpl();
        file.setUrl(getOriginalSrc());
        // WIDTH and HEIGHT read as 0 when missing.
        file.setSize(getThumbWidth(), getThumbHeight());
        return file;
    }
}
