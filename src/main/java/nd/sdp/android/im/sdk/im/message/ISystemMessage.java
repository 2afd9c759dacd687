/*
 * A system notification message exposing its SystemNotify kind and getGid value.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

public interface ISystemMessage extends ISDPMessage {
    SystemNotify getSystemNotify();

    long getGid();
}
