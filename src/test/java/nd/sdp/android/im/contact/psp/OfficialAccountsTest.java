/*
 * Drives the official-account flow against a test IM server that holds account 7, with a menu
 * entry and a recommendation, plus account 8. After IM starts, the test searches for account 7,
 * checks the recommendation, subscribes and waits for the listener callback, then reads the
 * account's menu. It then delivers a message from the account and unsubscribes. Each step uses the
 * account detail the previous step returned: its psp id, its URI "880007" and its conversation id,
 * which ties the subscription to the public-number chat.
 */
package nd.sdp.android.im.contact.psp;

import com.nd.standin.imsocial.PspServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountListener;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** imcore job 6 (official accounts): search, subscribe, the account's menu and messages, unsubscribe, as the UI calls them. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountsTest extends WithImServer {
    @Test
    public void subscribeReceiveUnsubscribe() throws Exception {
        // The server is assigned to the inherited field before IM starts, so the setup and the
        // message deliveries later on reach the same server.
        im = ImStart.server();
        PspServer psp = ImStart.weatherNews();
        psp.addMenu(7, "click", "Today", "today", null);
        psp.addAccount(8, "880008", "School Office", "ENT", "notices");
        psp.recommend(7);
        ImStart.startIm();
        final MyOfficialAccounts accounts = MyOfficialAccounts.INSTANCE;
        // The all-type list fills only after login, so the wait needs both the connection and a
        // non-empty list; asserting right after startIm could see an empty list.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT
                        && !accounts.getSubscribeListByPage(OfficialAccountType.OfficialAccountAll, 0, -1).isEmpty();
            }
        });
        // Before any subscribe call, the all-type list holds one entry while the subscribed type
        // holds none.
        assertEquals(1, accounts.getSubscribeListByPage(OfficialAccountType.OfficialAccountAll, 0, -1).size());
        assertTrue(accounts.getSubscribeListByPage(OfficialAccountType.TYPE_SUB, 0, -1).isEmpty());

        OfficialAccountDetail found = accounts.searchPublicSrvByKeyword("Weather", 0, 20).getItems().get(0);
        // 0 means not followed; the same field reads 1 once the subscribe call below returns.
        assertEquals(0, found.getIsFollowed());
        assertEquals(7, accounts.getRecommendPspList(0, 20).getItems().get(0).getPsp_id());

        // A one-element array lets the anonymous listener hand the callback's detail back to the
        // test, since captured locals must be effectively final.
        final OfficialAccountDetail[] told = new OfficialAccountDetail[1];
        OfficialAccountListener listener = new OfficialAccountListener() {
            @Override
            public void onSubscribed(OfficialAccountDetail detail) {
                told[0] = detail;
            }
        };
        // The listener is removed right after the subscribe call returns and told[0] is read
        // afterwards, so onSubscribed must already have fired by then.
        OfficialAccountManager.getInstance().addListener(listener);
        OfficialAccountDetail followed = accounts.subscribeOfficialAccount(found.getPsp_id());
        OfficialAccountManager.getInstance().removeListener(listener);
        assertEquals(1, followed.getIsFollowed());
        // One subscribe gives a follow count of 1.
        assertEquals(1, followed.getFollowInfo().getFollowNum());
        assertEquals("880007", told[0].getUri());
        List<OfficialAccountDetail> subs = accounts.getSubscribeListByPage(OfficialAccountType.TYPE_SUB, 0, -1);
        assertEquals("Weather News", subs.get(0).getPsp_name());

        // The menu is looked up by the account's URI, not its psp id; "Today" is the name given to
        // account 7's menu entry at setup.
        List<OfficialAccountMenu> menus = PspMenuLoader.getMenus("880007");
        assertEquals("Today", menus.get(0).getName());

        // Headers and body are split by a blank CRLF line; the sender is the account's URI and the
        // conversation is the one the subscribe answer returned.
        im.deliver("880007", followed.getConv_id(), "Content-Type: text/plain\r\n\r\nsunny today");
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // The conversation may not exist until the message is handled, so a null
                // conversation counts as not arrived yet.
                Conversation c = MessageEntity.PUBLIC_NUMBER.getConversation("880007");
                ISDPMessage last = c == null ? null : c.getLastMessage();
                return last instanceof ITextMessage && "sunny today".equals(((ITextMessage) last).getText());
            }
        });
        Conversation chat = MessageEntity.PUBLIC_NUMBER.getConversation("880007");
        assertEquals(followed.getConv_id(), chat.getConversationId());
        // The chatter URI alone, passed with false, must classify back to PUBLIC_NUMBER.
        assertEquals(MessageEntity.PUBLIC_NUMBER, MessageEntity.getType(chat.getChatterUri(), false));

        accounts.unsubscribeOfficialAccount(7);
        assertTrue(accounts.getSubscribeListByPage(OfficialAccountType.TYPE_SUB, 0, -1).isEmpty());
        // Unsubscribing removes the local row found by conversation id, yet the server still
        // returns account 7 when fetched directly.
        assertNull(accounts.dbGetOfficialAccountByConvID(followed.getConv_id()));
        assertNotNull(OfficialAccountLoader.fetchFromServer(7));
    }
}
