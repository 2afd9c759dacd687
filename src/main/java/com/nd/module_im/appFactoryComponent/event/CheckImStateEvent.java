/*
 * Answers a connection-status query by reading the IM SDK's current status, mapping it to an
 * integer code and pushing that code back through IMComponent instead of the return value, which
 * is always null.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/**
 * 获取im连接状态
 */

public class CheckImStateEvent extends BaseEventReceiver {

    public CheckImStateEvent() {
        // Registered as asynchronous.
        super("im_event_query_connect_status_request", "checkImState", false);
    }

    /**
     * Maps status to 0 for disconnected, 1 for connecting and 2 for connected; RECEIVING counts as
     * connected, and any other value falls back to 0, so callers only ever see these three codes.
     */
    private int toImStateCode(IMConnectionStatus status) {
        int state;
        switch (status) {
            case DISCONNECT: {
                state = 0;
                break;
            }

            case CONNECTING: {
                state = 1;
                break;
            }

            case CONNECT:
            case RECEIVING: {
                state = 2;
                break;
            }

            default: {
                state = 0;
                break;
            }
        }
        return state;
    }

    private void notifyImState(Context context) {
        IMConnectionStatus status = _IMManager.instance.getIMConnectStatus();
        IMComponent.notifyImConnectState(context, toImStateCode(status));
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        notifyImState(context);
        return null;
    }
}
