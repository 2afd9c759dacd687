/*
 * A control message that is built to stay out of storage and to want no send result from the
 * server; its kind comes from the body's "type" field.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;

/** {"type": "typing" | "shaking" | "refresh_ui"}; not stored. */
public class ControlMessageImpl extends SDPMessageImpl implements IControlMessage {
    public ControlMessageImpl() {
        super(ContentType.CONTROL.getStringValue());
        setSaveDb(false);
        setNeedFeedback(false);
    }

    @Override
    public ControlType getControlType() {
        // A body that is not JSON, or that has no "type", hands "" to ControlType.getType.
        return ControlType.getType(bodyJson().optString("type"));
    }
}
