/*
 * Builds two tab lists from the configured tabs and the saved choice, shows them in two grids, and
 * lets taps, long presses and drops move items between or within their DragAdapters. A drag needs
 * two listeners to work in order: the long-press listener stores the start position in
 * mDragPosition, and the touch listener uses that position on the next finger release and then
 * clears it. Saving writes both adapters' contents to storage as JSON without the "is_new" flag.
 * It then sends the reset intent as a local broadcast and also returns it as the activity result.
 * Both adapters are destroyed with the activity.
 */
package com.nd.component.slp.hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.nd.component.slp.hd.utils.MainComponentGlobalToast;
import com.nd.component.slp.hd.utils.MainComponentTagsUtils;
import com.nd.component.slp.hd.utils.MainComponentUtils;
import com.nd.component.slp.hd.view.DragAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The tab editor (page set_tab): the shown tabs above, the hidden ones below. A tap moves a tab between the two
 * grids, a long press on a shown tab picks it up and releasing it over another shown tab moves it there. Saving
 * stores both lists ("show_items", "more_items") and makes the main container rebuild its tabs.
 */
public class DragGridViewActivity extends Activity {
    private GridView mShowGrid;
    private GridView mMoreGrid;
    private DragAdapter mShowAdapter;
    private DragAdapter mMoreAdapter;
    /**
     * INVALID_POSITION means no drag is in progress; any other value is the shown-grid index
     * picked up by a long press.
     */
    private int mDragPosition = AdapterView.INVALID_POSITION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slp_maincomponent_drag_grid_activity);
        mShowGrid = (GridView) findViewById(R.id.gv_show_tags);
        mMoreGrid = (GridView) findViewById(R.id.gv_more_tags);

        List<HashMap<String, Object>> show = new ArrayList<HashMap<String, Object>>();
        List<HashMap<String, Object>> more = new ArrayList<HashMap<String, Object>>();
        // Both lists are filled before the adapters are built, because each adapter is created
        // with its list.
        splitItems(show, more);
        mShowAdapter = new DragAdapter(this, show);
        mShowAdapter.setIsShow(true);
        mMoreAdapter = new DragAdapter(this, more);
        mShowGrid.setAdapter(mShowAdapter);
        mMoreGrid.setAdapter(mMoreAdapter);
        // Runs after both adapters exist, because it reads their counts to set the column counts.
        setGridViewRange();

        mShowGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last shown tab can't be hidden: with one tab left, a tap only shows a toast.
                if (mShowAdapter.getCount() <= 1) {
                    MainComponentGlobalToast.showToast(DragGridViewActivity.this,
                            R.string.maincomponent_last_tag_must_to_keep, Toast.LENGTH_SHORT);
                } else if (mMoreAdapter.addOneItem(mShowAdapter.getOneItem(position))) {
                    mShowAdapter.removeItem(position);
                }
            }
        });
        mMoreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As in the upper grid, the hidden tab leaves this list only once the shown list
                // has accepted it.
                if (mShowAdapter.addOneItem(mMoreAdapter.getOneItem(position))) {
                    mMoreAdapter.removeItem(position);
                }
            }
        });
        mShowGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click fires for the same
                // gesture.
                mDragPosition = position;
                mShowAdapter.setIsMovingMode(true);
                mShowAdapter.setHideItem(position);
                return true;
            }
        });
        mShowGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release that ends a drag is handled here; every other event returns
                // false, so the grid still scrolls, clicks and long-presses.
                if (mDragPosition == AdapterView.INVALID_POSITION || event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Maps the release point to the item under it, or INVALID_POSITION when the finger
                // is over no item.
                int target = mShowGrid.pointToPosition((int) event.getX(), (int) event.getY());
                // A drop on no item or on its own slot keeps the order, but the drag still ends
                // below.
                if (target != AdapterView.INVALID_POSITION && target != mDragPosition) {
                    mShowAdapter.reorderItems(mDragPosition, target);
                }
                mDragPosition = AdapterView.INVALID_POSITION;
                mShowAdapter.setIsMovingMode(false);
                mShowAdapter.setHideItem(-1);
                // Consuming the release keeps the grid from also treating it as a click.
                return true;
            }
        });
        findViewById(R.id.btn_save_tags).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Sizes both grids to their tab counts (one row each).
     */
    public void setGridViewRange() {
        mShowGrid.setNumColumns(Math.max(1, mShowAdapter.getCount()));
        mMoreGrid.setNumColumns(Math.max(1, mMoreAdapter.getCount()));
    }

    /**
     * Shown tabs: the saved choice, else every configured tab. Hidden: the configured tabs not shown, the ones the
     * saved choice doesn't know yet marked new.
     */
    private void splitItems(List<HashMap<String, Object>> show, List<HashMap<String, Object>> more) {
        // These are the configured tabs; the two lists below are built from them, and saved pages
        // that are no longer configured are not carried over.
        JSONArray all = MainComponentUtils.getAllItemConfig(this, "tab", "items");
        String shown = MainComponentUtils.getStringFromStorage(this, MainComponentTagsUtils.KEY_SHOW_ITEMS);
        // A page counts as known if it is in either saved list; a configured page in neither list
        // is one the user has never seen.
        Set<String> known = MainComponentTagsUtils.pagesOf(shown);
        known.addAll(MainComponentTagsUtils.pagesOf(
                MainComponentUtils.getStringFromStorage(this, MainComponentTagsUtils.KEY_MORE_ITEMS)));
        List<String> showOrder = new ArrayList<String>();
        try {
            // An empty saved value parses as an empty array, so showOrder stays empty; malformed
            // JSON is logged, and showOrder keeps the pages read before the error.
            JSONArray saved = new JSONArray(TextUtils.isEmpty(shown) ? "[]" : shown);
            for (int i = 0; i < saved.length(); i++) {
                showOrder.add(saved.getJSONObject(i).optString("page"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The array is indexed by saved position, so the shown grid follows the saved order rather
        // than the configured one. For example, saved [b, a] with configured [a, b, c] gives
        // ordered[0]=b and ordered[1]=a, and c goes to the hidden list.
        HashMap<String, Object>[] ordered = new HashMap[showOrder.size()];
        for (int i = 0; all != null && i < all.length(); i++) {
            HashMap<String, Object> item = toMap(all.optJSONObject(i));
            String page = (String) item.get("page");
            int at = showOrder.indexOf(page);
            // With no saved choice, every configured tab is shown in configured order and nothing
            // is hidden.
            if (TextUtils.isEmpty(shown)) {
                show.add(item);
            } else if (at >= 0) {
                ordered[at] = item;
            } else {
                item.put("is_new", !known.contains(page));
                more.add(item);
            }
        }
        // Slots of saved pages that are no longer configured stay null and are skipped here.
        for (HashMap<String, Object> item : ordered) {
            if (item != null) {
                show.add(item);
            }
        }
    }

    /**
     * Copies every key of one configured tab and sets "is_new" to false; splitItems may then set
     * it to true for a hidden tab.
     */
    private static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> item = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            item.put(key, json.opt(key));
        }
        item.put("is_new", false);
        return item;
    }

    /**
     * Writes each item's keys except "is_new", so that flag never reaches storage and is worked
     * out again on the next open.
     */
    private static JSONArray toJson(DragAdapter adapter) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> item = (HashMap<String, Object>) adapter.getOneItem(i);
            JSONObject json = new JSONObject();
            for (String key : item.keySet()) {
                if (!"is_new".equals(key)) {
                    json.put(key, item.get(key));
                }
            }
            array.put(json);
        }
        return array;
    }

    private void save() {
        try {
            // A JSONException from either list is logged and returns before the broadcast, so the
            // screen stays open; if only the hidden list failed, the shown list has already been
            // written.
            MainComponentUtils.wirteStringToStorage(this, toJson(mShowAdapter).toString(),
                    MainComponentTagsUtils.KEY_SHOW_ITEMS);
            MainComponentUtils.wirteStringToStorage(this, toJson(mMoreAdapter).toString(),
                    MainComponentTagsUtils.KEY_MORE_ITEMS);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Intent data = new Intent(MainContainerActivity.ACTION_RESET_TAGS_WHEN_CHANGE);
        // Passes on the source_uri of the intent that opened this screen.
        data.putExtra("source_uri", getIntent().getStringExtra("source_uri"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(data);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        mShowAdapter.destroy();
        mMoreAdapter.destroy();
        super.onDestroy();
    }
}
