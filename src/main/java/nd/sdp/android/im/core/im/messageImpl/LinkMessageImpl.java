/*
 * A link card in which each field is parsed from the JSON body on every call. A missing field, or
 * a body that is not JSON, reads as "". The display text is the title.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/** A link card: {"title","summary","url","pc_url","from","img":{file}}. */
public class LinkMessageImpl extends SDPMessageImpl implements ILinkMessage {
    public LinkMessageImpl() {
        super(ContentType.LINK.getStringValue());
    }

    @Override
    public String getDisplayText() {
        return getTitle();
    }

    @Override
    public String getUrl() {
        return bodyJson().optString("url");
    }

    @Override
    public String getPcUrl() {
        return bodyJson().optString("pc_url");
    }

    @Override
    public String getTitle() {
        return bodyJson().optString("title");
    }

    @Override
    public String getSummary() {
        return bodyJson().optString("summary");
    }

    @Override
    public String getFrom() {
        return bodyJson().optString("from");
    }

    @Override
    public PictureFileImpl getPictureFile() {
        // Null when the body has no "img" object, because JsonFiles.read returns null for a null
        // object.
        return JsonFiles.read(bodyJson().optJSONObject("img"), new PictureFileImpl());
    }
}
