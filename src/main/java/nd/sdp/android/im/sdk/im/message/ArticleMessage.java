package nd.sdp.android.im.sdk.im.message;

public interface ArticleMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default java.lang.String getDisplayText() { return null; }
    default java.util.ArrayList<nd.sdp.android.im.sdk.im.message.ArticleItem> getItems() { return null; }
}
