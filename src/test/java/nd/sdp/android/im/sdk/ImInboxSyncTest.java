/*
 * Puts messages on the test server before IM starts, so user 10000 is offline when they arrive,
 * then starts IM and waits for them to show up through the inbox sync after login. The second test
 * also moves the server's read cursor first and checks that the message arrives with no recall
 * flag and no unread count.
 */
package nd.sdp.android.im.sdk;

import com.nd.standin.im.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;

/** Job 5: a message sent while the user was offline arrives by the inbox sync after login. */
@RunWith(RobolectricTestRunner.class)
public class ImInboxSyncTest extends WithImServer {
    @Test
    public void offlineMessageArrivesAfterLogin() throws Exception {
        im = ImStart.server();
        // The id names the test user 10000 and the sender 20002.
        final String convId = "p2p:10000:20002";
        im.deliver("20002", convId, "Content-Type: text/plain\r\n\r\nwhile you were away");
        ImStart.startIm();
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // The conversation exists only once the sync has brought it in, so null counts as
                // not arrived yet.
                Conversation c = _IMManager.instance.getConversation(convId);
                ISDPMessage last = c == null ? null : c.getLastMessage();
                return last instanceof ITextMessage && "while you were away".equals(((ITextMessage) last).getText());
            }
        });
    }

    /** A message the user read on another client while away arrives read, not recalled. */
    @Test
    public void aMessageReadElsewhereArrivesRead() throws Exception {
        im = ImStart.server();
        final String convId = "p2p:10000:20002";
        ImServer.Msg m = im.deliver("20002", convId, "Content-Type: text/plain\r\n\r\nread on the phone");
        // The read mark is set on the server before login, so only the sync can tell the client
        // the message was read.
        im.markRead(convId, "10000", m.id);
        ImStart.startIm();
        ImStart.await(() -> _IMManager.instance.getConversation(convId) != null
                && _IMManager.instance.getConversation(convId).getLastMessage() instanceof ITextMessage);
        Conversation c = _IMManager.instance.getConversation(convId);
        assertEquals(RecallFlag.RECALL_NONE.getValue(), c.getLastMessage().getRecallFlag());
        // The server's read cursor already covers the message, so the synced conversation shows
        // nothing unread.
        assertEquals(0, c.getUnreadMessageCount());
    }
}
