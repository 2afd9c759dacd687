package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;

/** A box message: the body is box markup (rendered by BoxView); the "Display" header picks the layout. */
public class BoxMessageImpl extends SDPMessageImpl implements IBoxMessage {
    public BoxMessageImpl() {
        super(ContentType.BOX.getStringValue());
    }

    @Override
    public BoxDisplay getDisplayStyle() {
        String display = headers.get("Display");
        for (BoxDisplay d : BoxDisplay.values()) {
            if (d.name().equalsIgnoreCase(display)) {
                return d;
            }
        }
        return BoxDisplay.DEFAULT;
    }

    @Override
    public String getBoxContent() {
        return body;
    }
}
