package nd.sdp.android.im.sdk.friend;

public class MyFriends {
    public java.lang.String getConversationIdByUid(java.lang.String a0) { return null; }
    public boolean isFriend(java.lang.String a0) { return false; }
    public boolean containsFriend(java.lang.String a0) { return false; }
    public java.lang.Object getFriendList(long a0, int a1, int a2) { return null; }
    public int getFriendPolicy() { return 0; }
    public boolean addFriend(nd.sdp.android.im.contact.friend.model.FriendRequest a0) { return false; }
    public long getOrgId() { return 0; }
    public boolean deleteFriend(java.lang.String a0) { return false; }
    public void addFriendGroupListener(com.nd.module_im.friend.presenter.impl.BaseFriendGroupPresenter a0) { }
    public void removeFriendGroupListener(com.nd.module_im.friend.presenter.impl.BaseFriendGroupPresenter a0) { }
    public java.util.List<nd.sdp.android.im.contact.friend.model.FriendGroup> getFriendGroups() { return null; }
    public void addConcernListener(com.nd.module_im.friend.presenter.impl.BlackListPresenterImpl a0) { }
    public void removeConcernListener(com.nd.module_im.friend.presenter.impl.BlackListPresenterImpl a0) { }
    public java.util.List<java.lang.String> getFriendUris(int a0, int a1) { return null; }
    public boolean removeConcern(java.lang.String a0) { return false; }
    public boolean isConcern(java.lang.String a0) { return false; }
    public void removeFriendListener(nd.sdp.android.im.sdk.friend.FriendListener a0) { }
    public void removeFriendEventListener(nd.sdp.android.im.sdk.friend.FriendEventListener a0) { }
    public void addFriendListener(nd.sdp.android.im.sdk.friend.FriendListener a0) { }
    public void addFriendEventListener(nd.sdp.android.im.sdk.friend.FriendEventListener a0) { }
    public boolean addToBlacklist(java.lang.String a0) { return false; }
    public boolean removeFromBlacklist(java.lang.String a0) { return false; }
    public boolean approveFriendRequest(java.lang.String a0, int a1) { return false; }
    public boolean refuseFriendRequest(java.lang.String a0) { return false; }
    public java.lang.Object getFriends(long a0, int a1, int a2) { return null; }
    public java.net.Socket createSocket(com.nd.sdp.lib.trantor.session.HeartBeatConfig a0) { return null; }
    public void init() { }
}
