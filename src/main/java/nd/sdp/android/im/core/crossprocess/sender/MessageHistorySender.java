package nd.sdp.android.im.core.crossprocess.sender;

public class MessageHistorySender {
    public MessageHistorySender() {
    }
    public MessageHistorySender(android.content.Context a0, java.lang.String a1, long a2, int a3) {
    }
    public void send() { }
}
