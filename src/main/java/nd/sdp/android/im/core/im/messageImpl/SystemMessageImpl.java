/*
 * Exposes a system notification's JSON body: the notice kind from "type", a group id from "gid",
 * and any other key by name.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/** A notification from the system: {"type": SystemNotify name, "gid": group id, ...}. */
public class SystemMessageImpl extends SDPMessageImpl implements ISystemMessage {
    public SystemMessageImpl() {
        super(ContentType.SYSTEM.getStringValue());
    }

    @Override
    public SystemNotify getSystemNotify() {
        return SystemNotify.getType(bodyJson().optString("type"));
    }

    @Override
    public long getGid() {
        // 0 when "gid" is absent or not numeric.
        return bodyJson().optLong("gid");
    }

    public String getValue(String key) {
        // With null as the fallback, a missing key yields null rather than "".
        return bodyJson().optString(key, null);
    }
}
