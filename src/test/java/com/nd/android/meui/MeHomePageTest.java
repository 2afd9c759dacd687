package com.nd.android.meui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.android.meui.activity.MeHomePageActivity;
import com.nd.android.social.testsupport.SocialServers;
import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.testsupport.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MeHomePageTest {

    /**
     * Runs once before all tests in the class, so every test shares the same servers.
     */
    @BeforeClass
    public static void servers() throws Exception {
        SocialServers.start();
    }

    /**
     * Fails at assertNotNull if goPage started nothing for the address. Otherwise it hands that
     * exact intent, with its extras, to the built MeHomePageActivity.
     */
    private static MeHomePageActivity open(String uri) throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        AppFactory.instance().goPage(caller, uri);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertNotNull(open);
        return Robolectric.buildActivity(MeHomePageActivity.class, open).setup().get();
    }

    /** The "Me" tab of the main screen: the menu from the page server, the header counters (side by side with room between them) and an item's message count. */
    @Test
    public void meTabShowsMenuHeaderAndCounts() throws Exception {
        MainContainerActivity main = AppStart.launchMain().get();
        AppStart.openTab(main, "Me");

        // Menu texts and the "120" counter may arrive at different times, so the test waits until
        // all of them are shown together.
        AppStart.await(() -> AppStart.texts(AppStart.tabContent(main)).containsAll(
                Arrays.asList("My files", "Help", "Settings", "Points", "120")));
        // The item's message count is waited for separately, since it can arrive after the menu.
        AppStart.await(() -> AppStart.texts(AppStart.tabContent(main)).contains("4"));
        ViewGroup cells = (ViewGroup) AppStart.tabContent(main).findViewById(R.id.llGroup);
        int[] first = new int[2], second = new int[2];
        View firstName = cells.getChildAt(0).findViewById(R.id.tvName);
        firstName.getLocationOnScreen(first);
        cells.getChildAt(1).findViewById(R.id.tvName).getLocationOnScreen(second);
        // The first name's right edge must lie strictly left of where the second one starts. For
        // example, a first label at x 0 and 100 wide needs the second to begin past 100, which
        // leaves room between them.
        assertTrue(first[0] + firstName.getWidth() < second[0]);
        // up to four counters share the header's width
        assertEquals(((View) cells.getParent()).getWidth(), cells.getWidth());
    }

    /** An item opens its page with the uid filled in. */
    @Test
    public void itemOpensItsPage() throws Exception {
        final MeHomePageActivity me = open("cmp://com.nd.social.me/me_HomePage");
        AppStart.await(() -> AppStart.texts(me).contains("Help"));

        ListView list = (ListView) me.findViewById(android.R.id.list);
        // Clicks every row named "Help" rather than stopping at the first. Null rows are skipped,
        // and any other row must be a PageCategoryItem or the cast throws.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && "Help".equals(((com.nd.android.pagesdk.bean.PageCategoryItem) item).getItemName())) {
                list.performItemClick(list, i, i);
            }
        }
        // Runs main-looper work due within the next second, so an item click handled with a delay
        // has started its page before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent web = shadowOf(me).getNextStartedActivity();
        // The page address must end with the signed-in uid, taken from AppFactory at assertion
        // time.
        assertEquals("http://help.example/" + AppFactory.instance().getUid(), web.getDataString());
    }

    /** Another user's page (by uid) shows the other-user menu and that user's header counters, not mine. */
    @Test
    public void otherUsersPage() throws Exception {
        // The uid query parameter must arrive as the long extra "uid".
        final MeHomePageActivity page = open("cmp://com.nd.social.me/me_HomePage?uid=20001");
        assertEquals(20001L, page.getIntent().getLongExtra("uid", 0));
        AppStart.await(() -> AppStart.texts(page).containsAll(Arrays.asList("Teacher Wang", "Send message", "75")));
        // "120" is the signed-in user's counter, so seeing it here would mean the page showed my
        // header instead of the other user's.
        assertFalse(AppStart.texts(page).contains("120"));
    }
}
