/*
 * Walks the file picker on Robolectric's external storage: the storage list opens the file
 * explorer, which browses folders, selects files and returns their paths. Each test writes three
 * files first, then clicks rows found by name or path. It checks either the returned result and
 * its code, or that sending stays disabled.
 */
package com.nd.android.sdp.module_file_explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.android.sdp.module_file_explorer.adapter.FileListAdapter;
import com.nd.android.sdp.module_file_explorer.utils.FileInfo2;
import com.nd.testsupport.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

    private File sdcard;

    @Before
    public void setUp() throws Exception {
        // Marks storage as mounted and writes three files under it: a 2048-byte PDF inside docs,
        // an empty text file, and a 10-byte file with no extension.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sdcard = Environment.getExternalStorageDirectory();
        write(new File(sdcard, "docs/report.pdf"), 2048);
        write(new File(sdcard, "empty.txt"), 0);
        write(new File(sdcard, "README"), 10);
    }

    /** The IM "local file" entry: pick the SD card, open a folder (and up one level and in again), select a file, send; the caller gets the path with result 1. */
    @Test
    public void picksAFileAndSendsItsPathBack() {
        FMLocalFileActivity storages = Robolectric.buildActivity(FMLocalFileActivity.class).setup().get();
        ListView storageList = (ListView) storages.findViewById(R.id.fm_localfile_lv);
        clickWhere(storageList, sdcard.getPath());

        // Clicking the SD card row starts the explorer, and its intent is replayed through
        // buildActivity so the explorer gets the same extras.
        Intent open = shadowOf(storages).getNextStartedActivity();
        FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class, open).setup().get();
        ListView files = (ListView) explorer.findViewById(R.id.lvFileList);
        clickWhere(files, "docs");
        View up = explorer.findViewById(R.id.ivBackUpLevel);
        // Idling lets layout run, so a height above zero means the view is shown: first the up
        // button inside docs, then, after going up, the first row's select mark.
        AppStart.idle();
        assertTrue(up.getHeight() > 0);
        up.performClick();
        AppStart.idle();
        assertTrue(files.getChildAt(0).findViewById(R.id.ivSelect).getHeight() > 0);
        clickWhere(files, "docs");
        clickWhere(files, "report.pdf");
        explorer.findViewById(R.id.btnSendFiles).performClick();

        Intent data = shadowOf(explorer).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(explorer).getResultCode());
        assertEquals(new ArrayList<>(Collections.singletonList(new File(sdcard, "docs/report.pdf").getPath())),
                data.getStringArrayListExtra("paths"));

        // Handing the explorer's result back makes the storage screen set result code 1 and
        // finish.
        shadowOf(storages).receiveResult(open, Activity.RESULT_OK, data);
        assertEquals(1, shadowOf(storages).getResultCode());
        assertTrue(storages.isFinishing());
    }

    /** Empty files and files without an extension can't be selected, so nothing can be sent. */
    @Test
    public void refusesEmptyFilesAndFilesWithoutExtension() {
        // The CUR_PATH extra opens the explorer straight at the card's root, without the storage
        // list.
        Intent open = new Intent().putExtra("CUR_PATH", sdcard.getPath());
        FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class, open).setup().get();
        ListView files = (ListView) explorer.findViewById(R.id.lvFileList);
        clickWhere(files, "empty.txt");
        clickWhere(files, "README");

        assertFalse(((Button) explorer.findViewById(R.id.btnSendFiles)).isEnabled());
    }

    /**
     * Storage-list rows are FileListAdapter.Item and match on path; explorer rows are FileInfo2
     * and match on name. The first match is clicked with its position as id, and no match fails
     * the test.
     */
    private static void clickWhere(ListView list, String nameOrPath) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            boolean match = item instanceof FileInfo2 ? nameOrPath.equals(((FileInfo2) item).name)
                    : nameOrPath.equals(((FileListAdapter.Item) item).path);
            if (match) {
                list.performItemClick(list, i, i);
                return;
            }
        }
        throw new AssertionError("no list item " + nameOrPath);
    }

    /**
     * Creates any missing parent folders, then writes size zero bytes, so the file's length is
     * exactly size.
     */
    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }
}
