package com.nd.android.sdp.extend.appbox_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.social.testsupport.SocialServers;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.testsupport.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppboxTest {

    @BeforeClass
    public static void servers() throws Exception {
        SocialServers.start();
    }

    private static AppboxActivity open() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        AppFactory.instance().goPage(caller, "cmp://com.nd.social.appbox/appboxList");
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertNotNull(open);
        final AppboxActivity box = Robolectric.buildActivity(AppboxActivity.class, open).setup().get();
        AppStart.await(() -> AppStart.texts(box).containsAll(Arrays.asList("Teaching", "Tools", "Exam center", "Reader")));
        return box;
    }

    private static void search(AppboxActivity box, String keyword) {
        ((EditText) box.findViewById(R.id.appbox_search_edit)).setText(keyword);
        box.findViewById(R.id.appbox_search_btn).performClick();
    }

    /** The app box lists the server's categories; a found web app opens its page with the user's uid. */
    @Test
    public void listsSearchesAndLaunchesAWebApp() throws Exception {
        final AppboxActivity box = open();
        search(box, "notes");
        final ListView found = (ListView) box.findViewById(R.id.app_search_list);
        AppStart.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);

        // the found app in its category's grid, clicked
        AbsListView apps = (AbsListView) found.getAdapter().getView(0, null, found).findViewById(R.id.appList);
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
}
