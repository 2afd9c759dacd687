package nd.sdp.android.im.contact.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.testsupport.RecentRows;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.standin.im.ImServer;
import com.nd.standin.imsocial.FriendServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.testsupport.ImStart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * imcore job 3 / imsocial job 5: friend notices that the server pushes as system messages reach the contact SDK and
 * the screens: a request shows in the friend agent's row of the Messages tab, a request accepted by the other side
 * and a friend removed by the other side change the friends and the friend list page.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendNoticesTest {

    @Test
    public void pushedFriendNoticesReachTheSdkAndTheScreens() throws Exception {
        AppStart.app();
        ImServer im = ImStart.server();
        FriendServer server = FriendServer.install(ImStart.rest());
        server.noticesThrough(im);
        // 10000 and 20001 are friends in group 0 before IM starts, so the first friend list holds
        // 20001, the friend this test later shows as Teacher Wang and then removes.
        server.befriend("10000", "20001", 0);
        ImStart.startIm();
        final MyFriends friends = _IMManager.instance.getMyFriends();
        friends.init();

        MainContainerActivity main = AppStart.launchMain().get();
        RecyclerView recent = AppStart.openTab(main, "Messages").findViewById(R.id.lv_recent_contact);
        // The request from 20002 carries an empty note; only the pushed notice can make the
        // agent's row show it.
        server.request("20002", "10000", "");
        RecentRows.await(recent, Arrays.asList(main.getString(R.string.im_chat_agent_friend), "1",
                main.getString(R.string.im_chat_friend_requested, "Teacher Zhao")));

        // Opened on its own, outside the main container, so its texts are read from its own
        // window.
        Activity list = open("friend_list");
        awaitText(list, "Teacher Wang", true);
        FriendRequest request = new FriendRequest();
        request.uri = "20003";
        // addFriend returns true while the request still waits; 20003 becomes a friend only after
        // the other side approves it below.
        assertTrue(friends.addFriend(request));
        server.approve("20003", "10000");
        awaitText(list, "Director Chen", true);
        assertTrue(friends.isFriend("20003"));

        server.unfriend("20001", "10000");
        awaitText(list, "Teacher Wang", false);
        assertTrue(!friends.isFriend("20001"));
        // The same agent row now ends with the removal line instead of the request line.
        RecentRows.await(recent, Arrays.asList(main.getString(R.string.im_chat_agent_friend), "3",
                main.getString(R.string.im_chat_friend_removed, "Teacher Wang")));
    }

    /**
     * Resolves the IM component's route to an Activity class through AppFactory, then runs it
     * through create/start/resume with an explicit intent naming that class; an unknown class name
     * fails the test with an AssertionError.
     */
    private static Activity open(String page) {
        PageWrapper wrapper = AppFactory.instance().getPage(ImStart.app(), new PageUri("cmp://com.nd.social.im/" + page));
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(wrapper.getClassName());
            return Robolectric.buildActivity(c, new Intent().setClassName(ImStart.app(), wrapper.getClassName()))
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each poll advances the main looper by 50 ms of virtual time before reading the texts, so
     * delayed posts get to run; with shown false it waits until the text is gone.
     */
    private static void awaitText(final Activity activity, final String text, final boolean shown) throws Exception {
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                return AppStart.texts(activity).contains(text) == shown;
            }
        });
    }
}
