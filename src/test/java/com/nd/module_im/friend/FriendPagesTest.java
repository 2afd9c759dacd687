package com.nd.module_im.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.appFactoryComponent.testsupport.ImEvents;
import com.nd.module_im.friend.activity.BlackListManagerActivity;
import com.nd.module_im.viewInterface.contact.tab.BlacklistTab;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.standin.imsocial.FriendServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.testsupport.ImStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * imsocial job 5: after the IM sign-in the friends are set up; the friend list page (cmp://com.nd.social.im/friend_list)
 * shows them, the blacklist page lists and removes blocked users, cloud_contact shows the organisation's people.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendPagesTest {

    /**
     * Only the resolved wrapper's class name is used, to build an explicit intent for start.
     */
    private static Activity open(String page) {
        PageWrapper wrapper = AppFactory.instance().getPage(ImStart.app(), new PageUri("cmp://com.nd.social.im/" + page));
        return start(new Intent().setClassName(ImStart.app(), wrapper.getClassName()));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The activity class is loaded from the intent's component; a missing class fails the
            // test as an AssertionError.
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void awaitText(final Activity activity, final String text) throws Exception {
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Advances the main looper's clock by 50 ms on each poll so work posted with a
                // delay can run between checks.
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                return AppStart.texts(activity).contains(text);
            }
        });
    }

    @Test
    public void friendsBlacklistAndCloudContacts() throws Exception {
        AppStart.app();
        ImStart.server();
        final FriendServer friends = FriendServer.install(ImStart.rest());
        // Friend group 7 is made before 20002 is befriended into it; 20001 goes into group 0.
        friends.addGroup("10000", 7, "Class 7-1");
        friends.befriend("10000", "20001", 0);
        friends.befriend("10000", "20002", 7);
        friends.block("10000", "20003");

        IMComponent im = ImEvents.im();
        ImEvents.login(im, 10000);
        // Waits for 20002, the friend in the friend group.
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyFriends().isFriend("20002");
            }
        });

        Activity list = open("friend_list");
        awaitText(list, "Teacher Wang");
        awaitText(list, "Teacher Zhao");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new BlacklistTab().onSelected(host);
        final Activity blacklist = start(shadowOf(host).getNextStartedActivity());
        assertTrue(blacklist instanceof BlackListManagerActivity);
        awaitText(blacklist, "Director Chen");
        // The menu item is clicked and pending work pumped before looking for the view tagged with
        // the blocked user's id; a positive height shows it was laid out.
        shadowOf(blacklist).clickMenuItem(R.id.chat_menu_create);
        ImStart.pump();
        View delete = blacklist.getWindow().getDecorView().findViewWithTag("20003");
        assertTrue(delete.getHeight() > 0);
        delete.performClick();
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                // Both the server's blacklist and the screen must drop the user before the test
                // moves on.
                return friends.blacklistOf("10000").isEmpty() && !AppStart.texts(blacklist).contains("Director Chen");
            }
        });

        Activity cloud = open("cloud_contact");
        awaitText(cloud, "Teacher Wang");
        // the organisation's four people (below the two header rows)
        assertEquals(6, ((android.widget.ListView) cloud.findViewById(R.id.user_list)).getAdapter().getCount());
    }
}
