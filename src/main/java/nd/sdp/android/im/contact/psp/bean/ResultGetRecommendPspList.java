package nd.sdp.android.im.contact.psp.bean;

public class ResultGetRecommendPspList {
    public java.util.ArrayList<nd.sdp.android.im.sdk.im.message.ArticleItem> getItems() { return null; }
    public int getHasMore() { return 0; }
}
