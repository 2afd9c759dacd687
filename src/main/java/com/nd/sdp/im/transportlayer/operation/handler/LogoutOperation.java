/*
 * Ends the session whatever the bundle contains. It clears the stored connection state, records a
 * normal shutdown in ConfigStore, stops IM through the transport manager, and then stops
 * CoreService using the context supplied at construction.
 */
package com.nd.sdp.im.transportlayer.operation.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.CoreService;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.ConfigStore;
import com.nd.sdp.im.transportlayer.innnerManager.ConnectionState;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.operation.BaseOperation;

public class LogoutOperation extends BaseOperation {
    private Context context = null;

    public LogoutOperation(Context pContext, int pCode) {
        super(pCode);
        if (pContext == null) {
            throw new IllegalArgumentException("");
        }
        this.context = pContext;
    }

    @Override
    public void execute(Bundle parent) {
        // The bundle is never read, so a null bundle still logs out.
        getLoginInfo().clear();
        ConfigStore.getInstance(context).saveNormalShutdown(true);
        TransportLayerFactory.getInstance().getTransportManager().stopIM();
        context.stopService(new Intent(context, CoreService.class));
    }
    protected ConnectionState getLoginInfo(){
        return TransportLayerInnerFactory.getInstance().getLoginInfoProvider();
    }
}
