package nd.sdp.android.im.contact.friend;

import com.nd.standin.RestServer;
import com.nd.standin.im.ImServer;
import com.nd.standin.imsocial.FriendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.testsupport.ImStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * imcore job 6 (friends): friends, friend groups, requests and the blacklist through the contact SDK, as the IM
 * screens call it, against the friend service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsSdkTest {

    @Test
    public void friendsGroupsRequestsAndBlacklist() throws Exception {
        ImStart.settle();
        RestServer rest = ImStart.rest();
        FriendServer server = FriendServer.install(rest);
        server.addGroup("10000", 5, "Colleagues");
        server.befriend("10000", "20001", 5);
        server.block("10000", "20003");
        server.request("20002", "10000", "hello");
        server.setSettings("10000", 0, 1);
        server.setSettings("30001", 1, 1);
        // The IM transport is stopped and the manager is set up directly for user 10000 with init
        // and setIMManager, rather than through a started IM session.
        ImStart.stopTransport();
        _IMManager.instance.init(ImStart.app());
        _IMManager.instance.setIMManager(10000, ImStart.app());
        MyFriends friends = _IMManager.instance.getMyFriends();
        friends.init();

        // what the service holds, in groups
        assertTrue(friends.isFriend("20001"));
        assertEquals(5L, friends.getFriend("20001").getFriendGroupId());
        assertEquals("p2p:10000:20001", friends.getFriend("20001").getConvId());
        List<Long> groupIds = new ArrayList<Long>();
        for (FriendGroup g : friends.getFriendGroups()) {
            groupIds.add(g.getGroupId());
        }
        // Group 0 is listed besides the seeded group 5, in that order; the next lines count
        // friends per group with getFriendList(group, 0, -1).
        assertEquals(java.util.Arrays.asList(0L, 5L), groupIds);
        assertEquals(1, friends.getFriendList(5, 0, -1).getItems().size());
        assertEquals(0, friends.getFriendList(0, 0, -1).getItems().size());
        assertEquals(1L, friends.getOrgId());
        assertTrue(friends.isInBlacklist("20003"));

        // a waiting request approved; a request to someone who accepts at once; one that waits
        assertTrue(friends.approveFriendRequest("20002", 0));
        assertTrue(friends.isFriend("20002"));
        assertTrue(server.friendsOf("20002").contains("10000"));
        assertTrue(friends.addFriend(request("30001")));
        assertTrue(friends.isFriend("30001"));
        assertTrue(friends.addFriend(request("30002")));
        assertFalse(friends.isFriend("30002"));
        assertTrue(server.hasRequest("10000", "30002"));
        // Refusing fails because the request from 20002 was already approved above.
        assertFalse(friends.refuseFriendRequest("20002"));

        // remark, move, delete
        friends.updateRemarkName("20001", "Old Wang");
        assertEquals("Old Wang", server.remarkOf("10000", "20001"));
        assertEquals("Old Wang", friends.getFriendAlias("20001"));
        assertTrue(friends.moveToGroup("20001", 0));
        // Group 0 holds three friends here: 20002, approved into 0; 30001, accepted at once; and
        // 20001, just moved in. 30002 still only has a waiting request.
        assertEquals(3, friends.getFriendList(0, 0, -1).getItems().size());
        assertTrue(friends.deleteFriend("20001"));
        assertFalse(friends.isFriend("20001"));
        // Deleting removes the friendship on both sides, so 20001's own list no longer has 10000.
        assertFalse(server.friendsOf("20001").contains("10000"));

        // blacklist
        assertTrue(friends.addToBlacklist("20002"));
        assertTrue(server.blacklistOf("10000").contains("20002"));
        assertTrue(friends.removeFromBlacklist("20003"));
        // After adding 20002 and removing 20003, the list holds 20002 alone.
        assertEquals(java.util.Arrays.asList("20002"), friends.getBlacklist());
        // A second removal of 20003 returns false, because it is no longer listed.
        assertFalse(friends.removeFromBlacklist("20003"));

        // all of it is read back after a restart
        friends.init();
        assertEquals(java.util.Arrays.asList("20002"), friends.getBlacklist());
        assertTrue(friends.isFriend("30001") && friends.isFriend("20002") && !friends.isFriend("20001"));
        // Leaves the blacklist empty again.
        assertTrue(friends.removeFromBlacklist("20002"));
    }

    @Test
    public void messagesOfBlacklistedUsersAreDropped() throws Exception {
        ImServer im = ImStart.server();
        // The block is on the server before IM starts, so the init below loads 20003 as blocked.
        FriendServer.install(ImStart.rest()).block("10000", "20003");
        ImStart.startIm();
        _IMManager.instance.getMyFriends().init();

        im.deliver("20003", "p2p:10000:20003", "Content-Type: text/plain\r\n\r\nfrom a blocked user");
        // The friend's message is delivered after the blocked one, so once it shows, the blocked
        // one has had its chance to arrive.
        im.deliver("20001", "p2p:10000:20001", "Content-Type: text/plain\r\n\r\nfrom a friend");
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Conversation c = _IMManager.instance.getConversation("p2p:10000:20001");
                return c != null && c.getLastMessage() != null;
            }
        });
        Conversation blocked = _IMManager.instance.getConversation("p2p:10000:20003");
        assertTrue(blocked == null || blocked.getLastMessage() == null);
        // Succeeds only if init had loaded 20003 into the local blacklist.
        assertTrue(_IMManager.instance.getMyFriends().removeFromBlacklist("20003"));
    }

    /**
     * Builds a friend request to a user with a fixed note.
     */
    private static FriendRequest request(String uri) {
        FriendRequest r = new FriendRequest();
        r.uri = uri;
        r.note = "hi";
        return r;
    }
}
