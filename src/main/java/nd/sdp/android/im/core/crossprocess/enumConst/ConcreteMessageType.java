package nd.sdp.android.im.core.crossprocess.enumConst;

/** The message class a carried message is restored as on the UI side. */
public enum ConcreteMessageType {
    SDPMessageImpl(1);

    private final int value;

    ConcreteMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
