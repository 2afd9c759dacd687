/*
 * A message that exposes a ControlType read from its content.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.ControlType;

public interface IControlMessage extends ISDPMessage {
    ControlType getControlType();
}
