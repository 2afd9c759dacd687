/*
 * A chat message whose body is plain text, stored and returned unchanged.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

public class TextMessageImpl extends SDPMessageImpl implements ITextMessage {
    public TextMessageImpl() {
        super(ContentType.TEXT.getStringValue());
    }

    public TextMessageImpl(String text) {
        // this() sets the text content type before the body is stored.
        this();
        setBody(text);
    }

    @Override
    public String getText() {
        return body;
    }
}
