package nd.sdp.android.im.core.crossprocess.enumConst;

public enum ConcreteMessageType {
    SDPMessageImpl;
    public int getValue() { return 0; }
}
