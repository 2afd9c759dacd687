package com.nd.module_im.appFactoryComponent.comppage;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.appFactoryComponent.testsupport.ImEvents;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.friend.activity.CloudContactActivity;
import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.testsupport.AppStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: the IM component's pages, opened through the framework (cmp://com.nd.social.im/...).
 */
@RunWith(RobolectricTestRunner.class)
public class CompPageTest {

    private static final String IM = "cmp://com.nd.social.im/";

    @BeforeClass
    public static void signedOutAtStart() {
        ImEvents.startSignedOut();
    }

    @AfterClass
    public static void defaultUserAgain() {
        ImEvents.restoreSignIn();
    }

    private static String opened(Activity host, String page) {
        AppFactory.instance().goPage(host, IM + page);
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pagesOpenTheirScreens() throws Exception {
        AppStart.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(RecentContactActivity.class.getName(), opened(host, "chat_list"));
        assertEquals(CloudContactActivity.class.getName(), opened(host, "cloud_contact"));
        assertEquals(ComCfgActivity.class.getName(), opened(host, "setting"));

        AppFactory.instance().goPage(host, IM + "group_share?groupId=12");
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatFileListActivity_Group.class.getName(), share.getComponent().getClassName());
        assertEquals(12L, share.getLongExtra("CHAT_CONTACT_ID", 0));

        // a page that doesn't exist, or a group id that isn't a number, opens nothing
        assertNull(opened(host, "no_such_page"));
        assertNull(opened(host, "group_share?groupId=abc"));
    }

    @Test
    public void wrappersNameExistingScreens() throws Exception {
        AppStart.server();
        String[] pages = {"chat", "chat_list", "cloud_contact", "setting", "cnf_file", "friend_group_manager",
                "friend_list", "pad_chat_list"};
        for (String page : pages) {
            PageWrapper wrapper = AppFactory.instance().getPage(AppStart.app(), new PageUri(IM + page));
            // each names an Activity class that exists
            assertTrue(page, Activity.class.isAssignableFrom(Class.forName(wrapper.getClassName())));
        }
        assertEquals(ComCfgActivity.class.getName(),
                AppFactory.instance().getPage(AppStart.app(), new PageUri(IM + "setting")).getClassName());
    }
}
