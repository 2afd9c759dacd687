/*
 * Checks the me component's reactions to app-wide events. A local-broadcast listener records the
 * actions that follow three triggered events, and a static flag shows the new-version event was
 * handled. A synchronous cache-info query is checked for the me page's own answer. A separate test
 * feeds a scanned friend code through the QR event and expects a started user page with the uid
 * parsed out.
 */
package com.nd.android.meui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.meui.activity.MeHomePageActivity;
import com.nd.android.meui.component.MeComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.testsupport.AppStart;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeEventsTest {

    /**
     * Registers a receiver on the app's LocalBroadcastManager for the given actions and returns
     * the list it appends to. The list is empty on return and only fills as broadcasts are
     * delivered, which is why the test calls AppStart.idle() before reading it.
     */
    private static List<String> listen(String... actions) {
        final List<String> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(AppStart.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, filter);
        return got;
    }

    /** The me component's events: avatar changed, new version, user info updated, cache info. */
    @Test
    public void meEvents() throws Exception {
        List<String> got = listen("changeAvatar", "com.nd.android.me.new_version", "com.nd.android.me.update_uc_info");
        MapScriptable<String, Object> version = new MapScriptable<>();
        version.put("have_new_version", true);
        MapScriptable<String, Object> info = new MapScriptable<>();
        info.put("key_uc_update_info", "nick_name");

        // Each of the three events is expected to end in one of the listened actions; containsAll
        // below ignores their order and any repeats.
        AppFactory.instance().triggerEvent(AppStart.app(), "uc_on_change_avatar_success", new MapScriptable<String, Object>());
        AppFactory.instance().triggerEvent(AppStart.app(), "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", version);
        AppFactory.instance().triggerEvent(AppStart.app(), "event_uc_update_info", info);
        AppStart.idle();

        assertTrue(got.containsAll(java.util.Arrays.asList("changeAvatar", "com.nd.android.me.new_version", "com.nd.android.me.update_uc_info")));
        // A static flag, so it stays set after the event handler returns and can be read directly.
        assertTrue(MeComponent.sHasNewVersion);

        // the cache info: the me page's image cache folder, once (the app box answers with its own)
        JSONArray me = null;
        // Every answering handler returns a map with a "cache_info" array. The loop keeps the
        // array whose first entry's first path ends in the separator plus "me", and a later match
        // replaces an earlier one. If none matches, me stays null and the next line fails with a
        // NullPointerException.
        for (MapScriptable answer : AppFactory.instance().triggerEventSync(AppStart.app(), "event_appsetting_get_cache_info", new MapScriptable<String, Object>())) {
            JSONArray cache = (JSONArray) answer.get("cache_info");
            me = cache.getJSONObject(0).getJSONArray("paths").getString(0).endsWith(File.separator + "me") ? cache : me;
        }
        assertEquals(1, me.length());
        assertEquals(2, me.getJSONObject(0).getInt("type"));
        // The reported path must exist as a directory, not just be named.
        assertTrue(new File(me.getJSONObject(0).getJSONArray("paths").getString(0)).isDirectory());
    }

    /** A scanned friend card opens that user's page. */
    @Test
    public void scannedFriendCardOpensTheUsersPage() {
        Activity scanner = Robolectric.setupActivity(Activity.class);
        MapScriptable<String, Object> scan = new MapScriptable<>();
        scan.put("result", true);
        // String concatenation, so the content is the prefix followed by "20001", and the page
        // intent must carry that number as the long extra "uid".
        scan.put("content", MeComponent.FRIEND_QR_PREFIX + 20001);

        AppFactory.instance().triggerEvent(scanner, "qrcode_processcontent", scan);

        // Returns the intent the scanner activity was asked to start, or null if none was started.
        Intent open = shadowOf(scanner).getNextStartedActivity();
        assertEquals(MeHomePageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(20001L, open.getLongExtra("uid", 0));
    }
}
