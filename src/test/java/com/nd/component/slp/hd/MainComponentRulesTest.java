/*
 * Checks two main-component rules under Robolectric: that the application's startup has already
 * killed its own process when the test runs, and that a tab in the configured tab list but missing
 * from the saved choice is counted as new. The second test saves a shown-items list without the
 * "Me" tab. It then goes from the main container to the self tab page and on to the tab editor,
 * reading the count badge and then the editor's first more-tags item.
 */
package com.nd.component.slp.hd;

import android.os.Process;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.component.slp.hd.utils.MainComponentTagsUtils;
import com.nd.component.slp.hd.utils.MainComponentUtils;
import com.nd.testsupport.AppStart;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainComponentRulesTest {

    @Test
    public void theStartEndsTheAppWhenTheApkIsNotSignedWithTheRegisteredCertificate() {
        // The test starts nothing itself. It passes only if the Application that the runner
        // created before the test killed the current pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void configuredTabsMissingFromTheSavedChoiceCountAsNewInTheSelfTabAndTheEditor() throws Exception {
        JSONArray all = MainComponentUtils.getAllItemConfig(AppStart.app(), "tab", "items");
        JSONArray shown = new JSONArray();
        // Copies every configured item except those whose text is "Me", so a config of N items
        // with one "Me" entry gives a saved list of N-1.
        for (int i = 0; i < all.length(); i++) {
            if (!"Me".equals(all.getJSONObject(i).getString("text"))) {
                shown.put(all.getJSONObject(i));
            }
        }
        // The reduced list is written to storage before the main container launches, so it is
        // already there when the pages below read it.
        MainComponentUtils.wirteStringToStorage(AppStart.app(), shown.toString(), MainComponentTagsUtils.KEY_SHOW_ITEMS);

        MainSelfTabActivity selfTab = AppStart.goPage(AppStart.launchMain().get(),
                "cmp://com.nd.smartcan.appfactory.demo.main_component/main_self_tab");
        TextView count = (TextView) selfTab.findViewById(R.id.tv_tag_count_msg);
        assertEquals(View.VISIBLE, count.getVisibility());
        // With exactly one configured tab missing from the saved list, the badge must be visible
        // and read "1".
        assertEquals("1", count.getText().toString());

        GridView more = (GridView) AppStart.<DragGridViewActivity>goPage(selfTab,
                "cmp://com.nd.smartcan.appfactory.demo.main_component/set_tab").findViewById(R.id.gv_more_tags);
        // The first item in the editor's more-tags grid is expected to be the dropped "Me" entry,
        // with is_new set to TRUE.
        Map<?, ?> item = (Map<?, ?>) more.getAdapter().getItem(0);
        assertEquals("Me", item.get("text"));
        assertEquals(Boolean.TRUE, item.get("is_new"));
    }
}
