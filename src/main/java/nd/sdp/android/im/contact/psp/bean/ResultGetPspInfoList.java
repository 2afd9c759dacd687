package nd.sdp.android.im.contact.psp.bean;

public class ResultGetPspInfoList {
    public java.util.List<nd.sdp.android.im.sdk.friend.Friend> getItems() { return null; }
}
