/*
 * Sets no-disturb on group 555 through the IM REST service with no IM connection, checks that the
 * server records it for user 10000 and that the local state follows, then clears it.
 */
package nd.sdp.android.im.sdk;

import com.nd.standin.im.ImRestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.testsupport.ImStart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6 (no-disturb): the setting goes to the IM web service and is kept with the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ImNoDisturbTest {
    @Test
    public void setsAndReadsNoDisturb() throws Exception {
        ImRestServer server = ImRestServer.install(ImStart.rest());
        // Transport is stopped, so only the REST calls and the local store are involved.
        ImStart.stopTransport();
        _IMManager.instance.init(ImStart.app());
        // User 10000 is the uid under which the server records the setting.
        _IMManager.instance.setIMManager(10000, ImStart.app());

        String conv = MessageEntity.GROUP.getConversation("555").getConversationId();
        assertFalse(NoDisturbManager.INSTANCE.isNoDisturb(conv));
        assertTrue(NoDisturbManager.INSTANCE.setNoDisturb(conv, true));
        // The server holds the flag per user and conversation.
        assertTrue(server.isNoDisturb("10000", conv));
        assertTrue(NoDisturbManager.INSTANCE.isNoDisturb(conv));
        assertTrue(NoDisturbManager.INSTANCE.setNoDisturb(conv, false));
        assertFalse(NoDisturbManager.INSTANCE.isNoDisturb(conv));
    }
}
