package com.nd.sdp.im.transportlayer.enumConst;

/** Connection state of the transport layer; the value crosses the process boundary as an int. */
public enum IMConnectionLayerStatus {
    Disconnected(0), Connecting(1), Connected(2);

    private final int value;

    IMConnectionLayerStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static IMConnectionLayerStatus getType(int value) {
        for (IMConnectionLayerStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return Disconnected;
    }
}
