/*
 * Lists the device's storage roots and lets the user pick one to browse. getStoragePaths collects
 * candidate roots into a map keyed by integers. initStorageItems turns them into list items in a
 * fixed order: key 256, then 257, then the rest. Tapping an item opens FileExplorerActivity with
 * the path in the "CUR_PATH" extra under request code 2, and an OK result from it is handed to
 * this activity's own caller with result code 1.
 */
package com.nd.android.sdp.module_file_explorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.android.sdp.module_file_explorer.adapter.FileListAdapter;
import com.nd.android.sdp.module_file_explorer.utils.FileNameUtils;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FMLocalFileActivity extends CommonBaseCompatActivity {

    /**
     * Filled by getStoragePaths inside initStorageItems. Handled keys are removed as they become
     * items, so afterwards it holds only keys other than 256 and 257.
     */
    private HashMap<Integer, String> storagePaths;
    private ArrayList<FileListAdapter.Item> storageItems = new ArrayList<>();

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FileListAdapter.Item info = (FileListAdapter.Item)(parent.getAdapter().getItem(position));
            // An empty path only shows a toast; no explorer is opened.
            if (TextUtils.isEmpty(info.path)) {
                ToastUtils.showToast(getApplicationContext(), R.string.file_explorer_get_sd_root_path_failed);
            }
            else {
                Intent intent = new Intent();
                intent.putExtra("CUR_PATH", info.path);
                intent.setClass(FMLocalFileActivity.this, FileExplorerActivity.class);
                // Request code 2 is the one onActivityResult checks before forwarding a result.
                startActivityForResult(intent, 2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.CommonBase_Theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_explorer_fm_localfile);
        // With no storage paths the activity closes right after the toast, before any view is set
        // up.
        if(!initStorageItems()) {
            finish();
        }
        else {
            initViews();
        }
    }

    private boolean initStorageItems(){
        storagePaths = getStoragePaths();
        if (storagePaths == null || storagePaths.size() == 0) {
            ToastUtils.showToast(this, getString(R.string.file_explorer_no_file_dir));
            return false;
        }
        // Key 256 becomes the first item, labelled and iconed as phone memory.
        if (storagePaths.containsKey(256)) {
            FileListAdapter.Item fiPhoneMemory = new FileListAdapter.Item();
            fiPhoneMemory.path = storagePaths.get(256);
            fiPhoneMemory.name = getString(R.string.file_explorer_phone_memory);
            fiPhoneMemory.iconRes = R.drawable.file_explorer_phone_memory;
            storageItems.add(fiPhoneMemory);
            // Removing the handled key stops the loop below from listing it again, and lets the
            // size check return early when nothing else is left.
            storagePaths.remove(256);
            if (storagePaths.size() == 0) {
                return true;
            }
        }
        if (storagePaths.containsKey(257)) {
            FileListAdapter.Item fiPhoneMemory = new FileListAdapter.Item();
            fiPhoneMemory.path = storagePaths.get(257);
            fiPhoneMemory.name = getString(R.string.file_explorer_sd_memory);
            fiPhoneMemory.iconRes = R.drawable.file_explorer_sd_memory;
            storageItems.add(fiPhoneMemory);
            storagePaths.remove(257);
            if (storagePaths.size() == 0) {
                return true;
            }
        }

        // The remaining keys are numbered by loop position 1, 2, … in HashMap iteration order,
        // which is not guaranteed to follow key order.
        Object[] exsdDirs = storagePaths.values().toArray();
        int exsdNum = exsdDirs.length;
        for (int i = 0; i < exsdNum; i++) {
            String dir = (String)exsdDirs[i];
            FileListAdapter.Item fiExsdMemory = new FileListAdapter.Item();
            fiExsdMemory.path = dir;
            // For example, i = 0 fills the format string with 1.
            fiExsdMemory.name = String.format(getString(R.string.file_explorer_exsd_memory), (i + 1));
            fiExsdMemory.iconRes = R.drawable.file_explorer_exsd_memory;
            storageItems.add(fiExsdMemory);
        }

        return true;
    }

    protected void initViews() {
        ListView mListView = (ListView) findViewById(R.id.fm_localfile_lv);;
        mListView.setCacheColorHint(0);
        mListView.setDivider(null);
        FileListAdapter adapter = new FileListAdapter(this, storageItems);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(itemClickListener);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.file_explorer_local_file);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, not only home.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 2 is forwarded, as result code 1 with the same data, and
        // then this activity closes.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            setResult(1, data);
            finish();
        }else{
            // Otherwise, with exactly one storage item, a cancelled explorer also closes this
            // activity instead of returning to a one-entry list.
            if(storageItems == null|| storageItems.size() == 1){
                finish();
            }
        }
    }

    private HashMap<Integer, String> getStoragePaths() {
        HashMap<Integer, String> pathDirs = new HashMap<Integer, String>();
        // "/" is always put under 256, so the returned map always has at least one entry.
        pathDirs.put(256, "/");

        String sdcardPath = FileNameUtils.getSdcardPath();
        if (!TextUtils.isEmpty(sdcardPath)) {
            pathDirs.put(257, sdcardPath);
        }

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                StorageManager sm = (StorageManager)getSystemService(Context.STORAGE_SERVICE);
                // getVolumePaths is reached by reflection. Any failure, whether a missing method,
                // an access error or a bad cast, lands in the catch below, and the map built so
                // far is still returned.
                String[] volumePaths = (String[])sm.getClass().getMethod("getVolumePaths").invoke(sm);
                if (volumePaths != null) {
                    int key = 258;
                    for (int i = 0; i < volumePaths.length; i++) {
                        if (!TextUtils.isEmpty(volumePaths[i])) {
                            File dir = new File(volumePaths[i]);
                            // Unreadable volumes are skipped, and so is the one equal to the
                            // sdcard path, so that path is not listed twice.
                            if (dir.canRead() && !volumePaths[i].equals(sdcardPath)) {
                                // The key starts at 258 and climbs past taken keys, so each extra
                                // volume gets a distinct key; three readable volumes get 258, 259
                                // and 260.
                                while (pathDirs.containsKey(key)) {
                                    key++;
                                }
                                pathDirs.put(key, volumePaths[i]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pathDirs;
    }
}
