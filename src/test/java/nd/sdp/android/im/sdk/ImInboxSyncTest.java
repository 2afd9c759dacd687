package nd.sdp.android.im.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

/** Job 5: a message sent while the user was offline arrives by the inbox sync after login. */
@RunWith(RobolectricTestRunner.class)
public class ImInboxSyncTest extends WithImServer {
    @Test
    public void offlineMessageArrivesAfterLogin() throws Exception {
        im = ImStart.server();
        final String convId = "p2p:10000:20002";
        im.deliver("20002", convId, "Content-Type: text/plain\r\n\r\nwhile you were away");
        ImStart.startIm();
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                Conversation c = _IMManager.instance.getConversation(convId);
                ISDPMessage last = c == null ? null : c.getLastMessage();
                return last instanceof ITextMessage && "while you were away".equals(((ITextMessage) last).getText());
            }
        });
    }
}
