package com.nd.module_im.chatfilelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.nd.android.sdp.module_file_explorer.FMLocalFileActivity;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.testsupport.ImEvents;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.chatfilelist.bean.ChatFileUpload;
import com.nd.module_im.chatfilelist.db.UploadDentryDao2;
import com.nd.module_im.chatfilelist.util.ChatFileUtils;
import com.nd.module_im.testsupport.Views;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.standin.RestServer;
import com.nd.standin.im.ContentServer;
import com.nd.standin.imsocial.GroupServer;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: a group's files (cmp://com.nd.social.im/group_share): the list shows what the group's file session holds on
 * the content service, a file downloads to the device, a local file picked through the upload menu goes up to the
 * group's session and shows in the list with its uploader; the search menu finds files by name; a member deletes a
 * file of their own, not one that another member put there.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupFilesTest extends WithImServer {
    @Test
    public void listDownloadUploadSearchAndDelete() throws Exception {
        // Waiting here first means the base URL set two lines below is applied after the start has
        // set the content address from its settings, not before it.
        started();
        RestServer rest = ImStart.rest();
        final ContentServer cs = ContentServer.install(rest);
        CsManager.setBaseUrl(ContentServer.baseUrl(rest));
        // The user must be signed in and hold the group before the conversation and its file
        // session can be looked up below.
        long gid = signedInToGroup(rest);
        // a file that another member put into the group's file session
        String conv = MessageEntity.GROUP.getConversation(String.valueOf(gid)).getConversationId();
        // The file session's path is the remote directory for the group's files; entries stored
        // under it are what the list shows.
        String dir = SessionProvider.instance.getSessionByConversationId(conv, false, ContentType.FILE).getPath();
        // The entry gets a fresh random id and is attributed to 20002, one of the ids passed to
        // addGroup and not the signed-in 10000, so it later serves as the file the user may not
        // delete.
        cs.put(UUID.randomUUID().toString(), dir + "/notes.txt", "notes from zhao".getBytes("UTF-8"), 20002);

        // goPage does not build the page; it starts an intent from the host activity, which is
        // taken from the host's shadow and used to build the real file list activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.im/group_share?groupId=" + gid);
        Intent open = shadowOf(host).getNextStartedActivity();
        final ChatFileListActivity_Group files =
                Robolectric.buildActivity(ChatFileListActivity_Group.class, open).setup().get();
        // The list is filled asynchronously from the content server, so the test polls the
        // screen's texts until the stored file's name appears.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(files).contains("notes.txt");
            }
        });

        // download, on a device with free space
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers block counts (total, free, available) for the external storage directory so
        // the device appears to have free space when the download starts.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 90000, 90000);
        row(files, "notes.txt").findViewById(R.id.download).performClick();
        // The expected local path comes from the app's own helper, so the test follows wherever
        // the app writes downloads.
        final File local = new File(ChatFileUtils.getLocalFilePath("notes.txt"));
        // Waiting for the full 15 bytes rather than for the file to exist keeps the read below
        // from seeing a partly written file.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return local.length() == "notes from zhao".length();
            }
        });
        assertEquals("notes from zhao", new String(Files.readAllBytes(local.toPath()), "UTF-8"));

        // upload a picked local file
        File plan = new File(ImStart.app().getCacheDir(), "plan.txt");
        // The upload reads a real file, so one is written into the app's cache directory first.
        FileOutputStream out = new FileOutputStream(plan);
        out.write("lesson plan".getBytes("UTF-8"));
        out.close();
        // The upload menu item must start the local file picker; its intent is checked, then a
        // picker result is handed back to the list activity.
        shadowOf(files).clickMenuItem(R.id.chat_upload_file);
        Intent pick = shadowOf(files).getNextStartedActivity();
        assertEquals(FMLocalFileActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(plan.getPath());
        // The result carries a "paths" list holding the single picked file, in the extra the list
        // activity reads.
        shadowOf(files).receiveResult(pick, 1, new Intent().putStringArrayListExtra("paths", paths));
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are needed: the server must hold the entry and the list must
                // show it, as one can be true before the other.
                return uploaded(cs, "plan.txt") != null && AppStart.texts(files).contains("plan.txt");
            }
        });
        assertEquals("lesson plan", new String(uploaded(cs, "plan.txt").data, "UTF-8"));

        // back on the list later: one's own file is deleted, another member's stays
        final ChatFileListActivity_Group again =
                Robolectric.buildActivity(ChatFileListActivity_Group.class, open).setup().get();
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(again).containsAll(Arrays.asList("plan.txt", "notes.txt"));
            }
        });
        // Each row shows its uploader, one label for the signed-in user's file and one for the
        // other member's.
        assertTrue(AppStart.texts(again).containsAll(Arrays.asList("Uploaded by Teacher Li", "Uploaded by Teacher Zhao")));

        // the search menu finds a file by name
        MenuItem searchItem = shadowOf(again).getOptionsMenu().findItem(R.id.chat_menu_search);
        // Expanding the item shows its SearchView; setQuery with submit set to true runs the
        // search for "pla".
        searchItem.expandActionView();
        ((SearchView) searchItem.getActionView()).setQuery("pla", true);
        // Search results show in their own list view, not in the main file list.
        final ListView found = (ListView) again.findViewById(R.id.lv_search_file_list);
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(found).contains("plan.txt");
            }
        });
        // notes.txt does not contain "pla", so its absence shows the search filters by name.
        assertFalse(AppStart.texts(found).contains("notes.txt"));
        // Collapsing the search returns to the main list, where delete looks for the rows.
        searchItem.collapseActionView();

        // Both deletes are tried; the wait only covers plan.txt, and the checks after it confirm
        // the other member's file stayed on the server and on screen.
        delete(again, "notes.txt");
        delete(again, "plan.txt");
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return uploaded(cs, "plan.txt") == null && !AppStart.texts(again).contains("plan.txt");
            }
        });
        assertNotNull(uploaded(cs, "notes.txt"));
        assertTrue(AppStart.texts(again).contains("notes.txt"));
    }

    /** A file whose earlier upload record kept no message (its message was deleted) goes up again as a new upload. */
    @Test
    public void fileWithAnOldRecordAndNoMessageUploadsAgain() throws Exception {
        // Same start, content server and sign-in as the first test.
        started();
        RestServer rest = ImStart.rest();
        final ContentServer cs = ContentServer.install(rest);
        CsManager.setBaseUrl(ContentServer.baseUrl(rest));
        long gid = signedInToGroup(rest);
        File plan = new File(ImStart.app().getCacheDir(), "plan.txt");
        Files.write(plan.toPath(), "lesson plan".getBytes("UTF-8"));
        // A record for the same local path with a random id and no message, saved straight through
        // the DAO, stands for an earlier upload whose message is gone.
        ChatFileUpload old = new ChatFileUpload(UUID.randomUUID().toString());
        old.setContactType(2);
        old.setContactId(gid);
        old.setLocalPath(plan.getPath());
        UploadDentryDao2.getInstance().saveDentry(old);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.im/group_share?groupId=" + gid);
        ChatFileListActivity_Group files =
                Robolectric.buildActivity(ChatFileListActivity_Group.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The same pick flow as in the first test, without checking which activity the picker is.
        shadowOf(files).clickMenuItem(R.id.chat_upload_file);
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(plan.getPath());
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivity(), 1, new Intent().putStringArrayListExtra("paths", paths));
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // This wait passes only once the upload reaches the server; if the old record
                // stopped the upload, it would time out here.
                return uploaded(cs, "plan.txt") != null;
            }
        });
        assertEquals("lesson plan", new String(uploaded(cs, "plan.txt").data, "UTF-8"));
    }

    /** Signs user 10000 in to the IM, a member of one group; returns the group's id. */
    private long signedInToGroup(RestServer rest) throws Exception {
        im = ImStart.server();
        long gid = GroupServer.install(rest).imServer(im).addGroup("Grade 7 Math", 0, "20002", "10000");
        // ImEvents.im() waits for the framework's worker start to finish, so the login event
        // reaches a component that has registered its events.
        ImEvents.login(ImEvents.im(), 10000);
        // A non-empty group list is enough here, since the user is in exactly one group.
        ImStart.await(new Callable<Boolean>() { // the sign-in's set-up reads the user's groups
            public Boolean call() {
                return !MyGroups.getInstance().getGroupList().isEmpty();
            }
        });
        return gid;
    }

    /**
     * Returns the first entry whose path ends in "/" plus the name, or null; the slash keeps
     * "plan.txt" from matching a longer name ending in it. Null answers serve both the waits for a
     * file to appear and for it to vanish.
     */
    private static ContentServer.Entry uploaded(ContentServer cs, String name) {
        for (ContentServer.Entry e : cs.entries()) {
            if (e.path.endsWith("/" + name)) {
                return e;
            }
        }
        return null;
    }

    /** Long-presses the file's row and picks Delete in its menu. */
    private static void delete(Activity a, String name) {
        // The long-press is made by calling the list's listener directly, with the position and id
        // the list reports for the row.
        ListView list = (ListView) a.findViewById(R.id.file_list_view);
        View row = row(a, name);
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        // Idling lets the long-press menu dialog show before it is fetched as the latest dialog.
        AppStart.idle();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The item is matched by the app's own delete string, so the test does not depend on
            // its place in the menu.
            if (a.getString(R.string.im_chat_delete).equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getChildAt(i), i, i);
                AppStart.idle();
                return;
            }
        }
        // A menu without a delete item fails the test here rather than leaving the file untouched
        // unnoticed.
        throw new AssertionError("no delete item");
    }

    /** Waits for the app's asynchronous start (which sets the content service's address from its settings). */
    private static void started() throws InterruptedException {
        // Starts the app, then joins the worker thread by name for up to 10 s; if it has already
        // ended it is not in the thread set and the loop does nothing.
        AppStart.app();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("AppFactory-afterInitByAsyn".equals(t.getName())) {
                t.join(10000);
            }
        }
    }

    /** The list row that shows this text. */
    private static View row(Activity a, String text) {
        // Finds the view showing the text inside the file list, then climbs parents until reaching
        // the one whose parent is a ListView, which is the row itself; no text match or no
        // ListView ancestor gives an AssertionError.
        View v = Views.find(a.findViewById(R.id.file_list_view), text);
        while (v != null && !(v.getParent() instanceof android.widget.ListView)) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("no row " + text);
        }
        return v;
    }
}
