package nd.sdp.android.im.contact.friend.model;

public class ResultGetFriends {
    public java.util.ArrayList<nd.sdp.android.im.sdk.im.message.ArticleItem> getItems() { return null; }
}
