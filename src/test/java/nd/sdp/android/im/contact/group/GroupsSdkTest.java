package nd.sdp.android.im.contact.group;

import com.nd.standin.im.ImServer;
import com.nd.standin.imsocial.GroupServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.core.utils.ImRest;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** imcore job 6, groups: the user's groups, create with members, members and admins, transfer, group messages reach members, quit, dismiss. */
@RunWith(RobolectricTestRunner.class)
public class GroupsSdkTest extends WithImServer {
    /**
     * Collects the group ids in the order the SDK lists them.
     */
    private static List<Long> gids() {
        List<Long> out = new ArrayList<Long>();
        for (Group g : MyGroups.getInstance().getGroupList()) {
            out.add(g.getGid());
        }
        return out;
    }

    @Test
    public void groupsThroughTheContactSdk() throws Exception {
        im = ImStart.server();
        // Linking the group service to the IM server lets group messages be delivered to that
        // server and stored there.
        GroupServer server = GroupServer.install(ImStart.rest()).imServer(im);
        // A group made on the service side with 10000 as a member; only the refresh below brings
        // it into the SDK.
        long theirs = server.addGroup("Maths teachers", 0, "20001", "10000");
        ImStart.startConnected();
        MyGroups groups = _IMManager.instance.getMyGroups();
        assertTrue(groups.refresh());
        assertEquals(Arrays.asList(theirs), gids());
        assertEquals(GroupMemberRole.GroupMemberRoleNormal, groups.getLocalGroupByGid(theirs).getMemberRole());

        // The member list gets the creator added to it, so the group has three members: 10000,
        // 20001 and 20002.
        Group mine = groups.createGroup("Class 3", "our class", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                new ArrayList<String>(Arrays.asList("20001", "20002")));
        assertEquals("grp:" + mine.getGid(), mine.getConvid());
        assertEquals(GroupMemberRole.GroupMemberRoleOwner, mine.getMemberRole());
        assertEquals(mine, groups.getGroupByConversationId(mine.getConvid()));
        List<GroupMember> members = groups.getLocalGroupByGid(mine.getGid()).loadAllMembers();
        assertEquals(3, members.size());
        assertEquals("our class", mine.fetchGroupDetail().get("introduction"));

        // a member's message reaches the new group's members; ours reaches the IM server's group conversation
        im.deliver("20002", mine.getConvid(), "Content-Type: text/plain\r\n\r\nhello class");
        // The group conversation is looked up by the gid as a string, not by the grp: conversation
        // id.
        final Conversation conv = MessageEntity.GROUP.getConversation(String.valueOf(mine.getGid()));
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                ISDPMessage last = conv.getLastMessage();
                return last instanceof ITextMessage && "hello class".equals(((ITextMessage) last).getText());
            }
        });
        conv.sendMessage(MessageFactory.createTextMessage("hi all"));
        // Waits until the newest message stored in the IM server's conversation ends with the sent
        // text.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                List<ImServer.Msg> stored = im.messages(conv.getConversationId());
                return stored.get(stored.size() - 1).content.endsWith("hi all");
            }
        });

        assertTrue(mine.removeMember("20002"));
        assertFalse(server.members(mine.getGid()).containsKey("20002"));
        assertTrue(mine.addManagers("20001"));
        assertEquals(Integer.valueOf(1), server.members(mine.getGid()).get("20001"));
        assertTrue(mine.revokeManager("20001"));
        assertEquals(Integer.valueOf(0), server.members(mine.getGid()).get("20001"));

        // the owner hands a group over and is then an ordinary member, who may leave
        Group handed = groups.createGroup("Class 4", "", GroupJoinRequestPolicy.MANUAL_GRANT,
                new ArrayList<String>(Arrays.asList("20001")));
        assertTrue(handed.transferOwner("20001"));
        assertEquals(Integer.valueOf(2), server.members(handed.getGid()).get("20001"));
        assertEquals(GroupMemberRole.GroupMemberRoleNormal, groups.getLocalGroupByGid(handed.getGid()).getMemberRole());
        // Leaving works now that 10000 is no longer the owner of the handed group.
        assertTrue(groups.quitGroup(handed.getGid()));
        assertTrue(groups.quitGroup(theirs));
        assertFalse(server.members(theirs).containsKey("10000"));
        assertTrue(groups.dismissGroup(mine.getGid()));
        assertTrue(server.members(mine.getGid()).isEmpty());
        // All three groups are gone from the SDK's list: two were quit and one was dismissed.
        assertTrue(gids().isEmpty());
        assertNull(groups.getGroupByConversationId(mine.getConvid()));
    }

    @Test
    public void aGroupLeftOnAnotherDeviceIsNotLoadedAgainAfterSignOut() throws Exception {
        im = ImStart.server();
        GroupServer server = GroupServer.install(ImStart.rest()).imServer(im);
        long left = server.addGroup("Maths teachers", 0, "20001", "10000");
        long kept = server.addGroup("Class 3", 0, "20002", "10000");
        ImStart.startIm();
        MyGroups groups = _IMManager.instance.getMyGroups();
        assertTrue(groups.refresh());
        // Quits through the REST API directly, bypassing MyGroups, so the SDK learns of it only by
        // refreshing.
        ImRest.post("/v0.1/groups/" + left + "/quit", null); // the same user, on another device
        // This refresh must drop the left group from the local table, because after close the list
        // comes from that table.
        assertTrue(groups.refresh());
        GroupInnerUtil.INSTANCE.close(); // sign-out: the next list is read from the local table
        assertEquals(Arrays.asList(kept), gids());
    }
}
