/*
 * Turns a connection-status code received from another process into the SDK's connection status
 * and hands it to the message dispatcher.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public class ConnectionStatusProcessor extends BaseProcessor {

    public ConnectionStatusProcessor(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle data) {
        if (data != null) {
            // getInt returns 0 when the "STATUS" key is missing, so an absent key is handled as
            // code 0.
            int nStatus = data.getInt("STATUS");
            IMConnectionLayerStatus status = IMConnectionLayerStatus.getType(nStatus);
            // When getType returns null for the code, the update is dropped and the dispatcher is
            // not called.
            if (status != null) {
                MessageDispatcher.instance.onIMConnectionStatusChanged(
                        IMConnectionStatus.translateStatus(status));
            }
        }
    }
}
