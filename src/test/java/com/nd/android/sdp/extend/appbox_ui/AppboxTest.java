/*
 * Tests the app box screen under Robolectric against the social test servers, which are started
 * once for the class. Each test opens the screen the way the host does, through AppFactory's page
 * address, and waits for the server's labels before it acts. The tests then search, click a found
 * web app, or change the stored user and send a login event, and check what follows.
 */
package com.nd.android.sdp.extend.appbox_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.social.testsupport.SocialServers;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.RestServer;
import com.nd.testsupport.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppboxTest {

    @BeforeClass
    public static void servers() throws Exception {
        SocialServers.start();
    }

    /**
     * goPage on a plain activity only records an Intent in that activity's shadow. The intent is
     * read back and passed to buildActivity, so the app box runs with the same extras. The method
     * returns once all four labels from the server data are on screen.
     */
    private static AppboxActivity open() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        AppFactory.instance().goPage(caller, "cmp://com.nd.social.appbox/appboxList");
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertNotNull(open);
        final AppboxActivity box = Robolectric.buildActivity(AppboxActivity.class, open).setup().get();
        AppStart.await(() -> AppStart.texts(box).containsAll(Arrays.asList("Teaching", "Tools", "Exam center", "Reader")));
        return box;
    }

    /**
     * Results arrive later, so callers must wait on the search list rather than read it straight
     * away.
     */
    private static void search(AppboxActivity box, String keyword) {
        ((EditText) box.findViewById(R.id.appbox_search_edit)).setText(keyword);
        box.findViewById(R.id.appbox_search_btn).performClick();
    }

    /** The app box lists the server's categories and its advert banner; a found web app (one without an icon) opens its page with the user's uid. */
    @Test
    public void listsSearchesAndLaunchesAWebApp() throws Exception {
        final AppboxActivity box = open();
        final View banner = box.findViewById(R.id.appbox_advert_view);
        AppStart.await(() -> banner.getVisibility() == View.VISIBLE);
        search(box, "notes");
        final ListView found = (ListView) box.findViewById(R.id.app_search_list);
        // One match means a single category row, which holds the found app in its own grid.
        AppStart.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);

        // the found app in its category's grid, clicked
        AbsListView apps = (AbsListView) found.getAdapter().getView(0, null, found).findViewById(R.id.appList);
        // Position 0 is the first app in that grid; the page it starts is recorded by the app
        // box's own shadow.
        apps.performItemClick(apps, 0, 0);
        Intent web = shadowOf(box).getNextStartedActivity();
        assertEquals("http://notes.example/" + AppFactory.instance().getUid(), web.getDataString());
    }

    /** A search with no match says so. */
    @Test
    public void searchWithoutMatch() throws Exception {
        final AppboxActivity box = open();
        search(box, "chemistry");
        AppStart.await(() -> AppStart.texts(box).contains(box.getString(R.string.appbox_search_no_result)));
    }

    /** Another user logging in (as the host signals it to the component) gets the open app box reloaded for them. */
    @Test
    @SuppressWarnings("unchecked")
    public void loginReloadsTheList() throws Exception {
        final AppboxActivity box = open();
        // The server's "applist" entry is the category list the app box loads, so adding to it
        // changes the next reply.
        RestServer server = SocialServers.start();
        List<Map<String, Object>> categories = (List<Map<String, Object>>) server.store.get("applist");
        Map<String, Object> extra = new HashMap<>();
        extra.put("category_name", "New");
        extra.put("items", new ArrayList<Object>());
        categories.add(extra);
        try {
            // Storing uid 20001 and reloading the current user makes the following login event
            // concern a different user.
            AppStart.app().getSharedPreferences(UCManager.SETTINGS, Context.MODE_PRIVATE).edit().putLong("uid", 20001L).commit();
            UCManager.getInstance().initCurrentUserFromDBIfExisted();
            AppFactory.instance().getComponent("com.nd.social.appbox").loginInEvent(new MapScriptable<String, Object>());
            final ListView list = (ListView) box.findViewById(R.id.app_list);
            // Three entries with "New" third can only come from a reply fetched after the event.
            AppStart.await(() -> list.getAdapter().getCount() == 3
                    && "New".equals(((AppCategory) list.getAdapter().getItem(2)).getCategoryName()));
        } finally {
            // This runs in finally so the extra category is removed from the store even when the
            // wait fails.
            categories.remove(extra);
        }
    }
}
