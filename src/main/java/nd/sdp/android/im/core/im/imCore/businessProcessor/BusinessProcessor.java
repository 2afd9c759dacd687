package nd.sdp.android.im.core.im.imCore.businessProcessor;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/** Applies a system notification (friend or group change) to local state; false drops the notification. */
public interface BusinessProcessor {
    boolean process(SystemNotify notify, JSONObject content);
}
