/*
 * Takes an IMOnlineInfo parcel from the "ONLINE_INFO" key and forwards it to
 * OnLineInfoPublishSubject as a query result. A null bundle, a missing parcel or an empty uid each
 * stop the flow before anything is published.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMOnlineInfo;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.core.im.publishSubject.OnLineInfoPublishSubject;

/**
 * 处理用户在线状态变更包
 *
 */
public class OnlineInfoReceiver extends BaseProcessor {
    public OnlineInfoReceiver(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle bundle) {
        if (bundle != null) {
            IMOnlineInfo mOnlineInfo = bundle.getParcelable("ONLINE_INFO");
            if (mOnlineInfo != null) {
                handleOnlineInfo(mOnlineInfo);
            }
        }
    }

    public void handleOnlineInfo(IMOnlineInfo info) {
        if (null != info) {
            String uid = info.uid;
            // TextUtils.isEmpty treats both null and "" as empty, so info without a uid is dropped
            // silently.
            if (!TextUtils.isEmpty(uid)) {
                OnLineInfoPublishSubject.INSTANCE.onQueryOnlineStatusResult(info);
            }
        }
    }

}
