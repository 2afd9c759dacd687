/*
 * Sends texts to user 20001 and to group 555 through conversations and waits until the test server
 * stores both and the p2p send reports success. Then it delivers a reply from 20001 and checks its
 * text and sender. The second test sends through the core operator instead of a conversation and
 * waits for the server to store that text too.
 */
package nd.sdp.android.im.sdk;

import com.nd.standin.im.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 2 and 3: send a text to a user and to a group (the stand-in stores it, the sender gets the result); receive. */
@RunWith(RobolectricTestRunner.class)
public class ImMessageTest extends WithImServer {
    /**
     * Stored content starts with headers, so the body text is matched by its end; a text that is a
     * suffix of another stored body also matches.
     */
    private boolean stored(String convId, String text) {
        for (ImServer.Msg m : im.messages(convId)) {
            if (m.content.endsWith(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sendsAndReceives() throws Exception {
        im = ImServer.class.cast(ImStart.server());
        // Group 555 is given both users, so a group send from 10000 is accepted.
        im.setGroupMembers("555", "10000", "20001");
        ImStart.startConnected();

        final Conversation p2p = MessageEntity.PERSON.getConversation("20001");
        final ISDPMessage hello = MessageFactory.createTextMessage("hello 20001");
        p2p.sendMessage(hello);
        final Conversation group = MessageEntity.GROUP.getConversation("555");
        group.sendMessage(MessageFactory.createTextMessage("hello group"));
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // Only the p2p message's status is checked; the group message counts as sent once
                // the server stores it.
                return stored(p2p.getConversationId(), "hello 20001") && stored(group.getConversationId(), "hello group")
                        && hello.getStatus() == MessageStatus.SEND_SUCCESS;
            }
        });

        im.deliver("20001", p2p.getConversationId(), "Content-Type: text/plain\r\n\r\nhi 10000");
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                ISDPMessage last = p2p.getLastMessage();
                return last instanceof ITextMessage && "hi 10000".equals(((ITextMessage) last).getText());
            }
        });
        // The sender is the delivering user's uid, not the conversation id.
        assertEquals("20001", p2p.getLastMessage().getSender());
    }

    @Test
    public void sendsThroughTheCoreServiceBinder() throws Exception {
        im = ImStart.server();
        ImStart.startConnected();
        final Conversation p2p = MessageEntity.PERSON.getConversation("20001");
        SDPMessageImpl m = (SDPMessageImpl) MessageFactory.createTextMessage("hello by binder");
        // The factory-made message carries no conversation, so the id is set by hand before the
        // core operator takes it.
        m.setConversationId(p2p.getConversationId());
        // True means the core operator accepted the message; the wait below checks that it
        // actually reached the server.
        assertTrue(_IMManager.instance.getCoreOperator().sendMessage(m));
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return stored(p2p.getConversationId(), "hello by binder");
            }
        });
    }
}
