/*
 * Drives search from the recent-conversation page with Robolectric. The test seeds a friend, a
 * group and an official account on the REST server, signs user 10000 in, and delivers one message
 * from user 20001 over the IM server. It then opens search from the toolbar and types several
 * keywords, waiting each time for the expected text. Last, it clicks a result and checks the chat
 * intent. Results arrive asynchronously, so each check polls with ImStart.await, and started reads
 * which activity a tap launched.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.testsupport.ImEvents;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.testsupport.RecentRows;
import com.nd.module_im.testsupport.Views;
import com.nd.standin.RestServer;
import com.nd.standin.imsocial.FriendServer;
import com.nd.standin.imsocial.GroupServer;
import com.nd.standin.imsocial.PspServer;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: from the recent-conversation page's search button, a keyword finds the conversation of the user who wrote
 * (the local conversation store, fed by the IM server) and shows it once; other keywords find a friend, the user's
 * group and official account; a click on a result opens that chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTypesTest extends WithImServer {
    @Test
    public void keywordFindsTheConversation() throws Exception {
        // im is the field inherited from WithImServer; the IM server must exist before the REST
        // handlers, because GroupServer is wired to it below.
        im = ImStart.server();
        RestServer rest = ImStart.rest();
        FriendServer.install(rest).befriend("10000", "20002", 0);
        // Both members are listed, so the signed-in user 10000 belongs to this group and a group
        // keyword can find it.
        GroupServer.install(rest).imServer(im).addGroup("Grade 7 Math", 0, "20002", "10000");
        PspServer.install(rest).addAccount(77, "281474976730077", "School News", "ENT", "news of the school");
        ImEvents.login(ImEvents.im(), 10000); // the sign-in's set-up reads the user's groups and accounts
        // Blocks until the sign-in set-up has loaded both the group list and account 77, so the
        // later "grade" and "news" searches do not race that loading.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !MyGroups.getInstance().getGroupList().isEmpty()
                        && MyOfficialAccounts.INSTANCE.getOfficialAccount(77) != null;
            }
        });
        MainContainerActivity main = AppStart.launchMain().get();
        final View page = RecentRows.listPage(main).get().getWindow().getDecorView();
        // The body is a header block, a blank line, then the text; the conversation id pairs the
        // receiver 10000 with the sender 20001.
        im.deliver("20001", "p2p:10000:20001", "Content-Type: text/plain\r\n\r\nsee you at nine");
        // The conversation shows on the recent page under the sender's display name, which is the
        // text every later wait looks for.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(page).contains("Teacher Wang");
            }
        });

        Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.chat_menu_search));
        // Fires the search menu item as a tap would, so the toolbar's own handler starts the
        // search screen.
        toolbar.getMenu().performIdentifierAction(R.id.chat_menu_search, 0);
        // The toolbar's context can be a wrapper, so activity() unwraps it to the hosting activity
        // whose started intents Robolectric records.
        Intent open = started(main, activity(toolbar.getContext()));
        assertEquals(SearchTypesActivity.class.getName(), open.getComponent().getClassName());

        // setup() runs create, start and resume with the toolbar's intent, so the search screen
        // sees the same extras as on a device.
        final SearchTypesActivity search = Robolectric.buildActivity(SearchTypesActivity.class, open).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("wang", false);
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(search).contains("Teacher Wang");
            }
        });
        List<String> shown = AppStart.texts(search);
        // Exactly one row must carry the name, so the same conversation is not listed twice; the
        // list itself is the failure message.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Teacher Wang"));
        // The other contact's name must not match "wang".
        assertFalse(shown.contains("Teacher Zhao"));
        find("zhao", search, "Teacher Zhao");
        find("grade", search, "Grade 7 Math");
        find("news", search, "School News");

        // Searching "wang" again puts that row back on screen before it is clicked.
        find("wang", search, "Teacher Wang");

        ((View) Views.row(search.getWindow().getDecorView(), "Teacher Wang")).performClick();
        // The click is launched from the search activity; started throws an AssertionError if
        // nothing was launched.
        Intent chat = started(search);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // String.valueOf turns a missing extra into "null", so the assertion fails instead of
        // throwing a NullPointerException.
        assertEquals("Teacher Wang", String.valueOf(chat.getExtras().get("name")));
    }

    /**
     * Replaces the query and blocks until the expected text shows; it does not check that earlier
     * results are gone.
     */
    private static void find(String keyword, final Activity search, final String shown) throws Exception {
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(keyword, false);
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(search).contains(shown);
            }
        });
    }

    /**
     * Walks the getBaseContext chain until it reaches an Activity; any non-Activity context on the
     * way must be a ContextWrapper, or the cast throws.
     */
    private static Activity activity(Context c) {
        while (!(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    /**
     * Returns the first non-null started intent, checking the hosts in the order given.
     * Robolectric's getNextStartedActivity removes the intent it returns, so each intent is read
     * only once.
     */
    private static Intent started(Activity... hosts) {
        for (Activity a : hosts) {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null) {
                return i;
            }
        }
        throw new AssertionError("nothing started");
    }
}
