package nd.sdp.android.im.core.im.messageBurn;

public class MessageBurnerFactory {
    public static final nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory INSTANCE = new nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory();
    public void clearAll() { }
}
