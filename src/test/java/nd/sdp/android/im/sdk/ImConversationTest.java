/*
 * Two conversation tests against the test IM server, signed in as user 10000. The first sends a
 * text, recalls it once it is sent, then receives a message and marks all read. It waits until the
 * server's read cursor reaches that message before checking the unread count. The second asks for
 * a conversation's max read message id and checks for 2 s that the login time recorded at connect
 * does not change.
 */
package nd.sdp.android.im.sdk;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.standin.im.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;

/** Job 4: recall a sent message; mark a received one read (the server's read cursor moves); unread count. */
@RunWith(RobolectricTestRunner.class)
public class ImConversationTest extends WithImServer {
    @Test
    public void recallsAndMarksRead() throws Exception {
        im = ImStart.server();
        ImStart.startConnected();
        final Conversation p2p = MessageEntity.PERSON.getConversation("20003");
        final ISDPMessage sent = MessageFactory.createTextMessage("oops");
        p2p.sendMessage(sent);
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return sent.getStatus() == MessageStatus.SEND_SUCCESS;
            }
        });
        // The recall starts only after SEND_SUCCESS, so the message is already on the server when
        // it is recalled.
        p2p.recallMessage(sent);
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // The sent text is the only message in this conversation at this point, so index 0
                // is the recalled one.
                return im.messages(p2p.getConversationId()).get(0).recalled;
            }
        });

        // The returned Msg carries the server id that the read cursor is compared with below.
        final ImServer.Msg in = im.deliver("20003", p2p.getConversationId(), "Content-Type: text/plain\r\n\r\nread me");
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return p2p.getUnreadMessageCount() == 1;
            }
        });
        p2p.markAllMessagesRead();
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // The cursor for reader "10000" must reach at least the delivered message's id;
                // only then is the unread count of 0 checked.
                return im.readCursor(p2p.getConversationId(), "10000") >= in.id;
            }
        });
        assertEquals(0, p2p.getUnreadMessageCount());
    }

    /** The server's answer with a conversation's max read message id leaves the login's time as it is. */
    @Test
    public void maxReadMessageIdKeepsTheLoginTime() throws Exception {
        im = ImStart.server();
        ImStart.startConnected();
        // The login time is set once the connection completes, so it is awaited to be non-zero
        // before being kept for comparison.
        ImStart.await(() -> MessageCompleteManager.INSTANCE.getLoginTime() > 0);
        long login = MessageCompleteManager.INSTANCE.getLoginTime();
        // Only the conversation id matters to the request; the empty text is never sent as a chat
        // message.
        SDPMessageImpl asked = (SDPMessageImpl) MessageFactory.createTextMessage("");
        asked.setConversationId(MessageEntity.PERSON.getConversation("20003").getConversationId());
        TransportLayerFactory.getInstance().getMessageTransportOperator().getMaxReadMsgId(new BaseSdpMessage(asked));
        // Pumping every 20 ms for 2 s and asserting on each round catches a change to the login
        // time at any point while the answer is handled.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ImStart.pump();
            assertEquals(login, MessageCompleteManager.INSTANCE.getLoginTime());
        }
    }
}
