/*
 * Turns the transport layer's connection status into the status shown to the UI.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

/** Connection status shown to the UI. */
public enum IMConnectionStatus {
    DISCONNECT(0), CONNECTING(1), CONNECT(2), RECEIVING(3);

    private final int value;

    IMConnectionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static IMConnectionStatus translateStatus(IMConnectionLayerStatus status) {
        // Checked first because switching on a null enum throws NullPointerException.
        if (status == null) {
            return DISCONNECT;
        }
        switch (status) {
            case Connected:
                return CONNECT;
            case Connecting:
                return CONNECTING;
            // Every other layer status maps to DISCONNECT; RECEIVING is never produced here.
            default:
                return DISCONNECT;
        }
    }
}
