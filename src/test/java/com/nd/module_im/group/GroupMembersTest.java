/*
 * Covers the group member list screen against a group service. ownerManagesMembers opens the list
 * from the group's details and checks that the first row's header sits above its name. It then
 * uses the owner's long-press menu to grant and revoke admin and to remove a member, hands the
 * group over through the member chooser, and quits. membersOfGroupNotFound opens the list for an
 * id the service never had and checks the screen settles empty without an uncaught exception. The
 * static helpers find a member's row, drive the long-press menu, and wait for a toast or a row
 * count.
 */
package com.nd.module_im.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.standin.imsocial.GroupServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** imsocial job 4: the owner manages members from the group's details: admins, remove, transfer the group, then quits it. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest extends WithImServer {
    /**
     * Linear search of the adapter by member URI. It throws an AssertionError rather than
     * returning -1, so a missing member fails the test at once.
     */
    private static int position(ListView list, String uri) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (uri.equals(((GroupMember) list.getAdapter().getItem(i)).getUri())) {
                return i;
            }
        }
        throw new AssertionError("no member " + uri);
    }

    /** Long-presses the member and picks the entry of the owner's menu. */
    private static void ownerMenu(ListView list, String uri, int entry) {
        int at = position(list, uri);
        // Invokes the list's long-click listener directly, passing the position of the member's
        // row and a null view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, at, 0);
        ListView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // The entry's view is made through the dialog's adapter so performItemClick gets a real
        // row for that position.
        items.performItemClick(items.getAdapter().getView(entry, null, items), entry, 0);
    }

    private static void toast(final String text) throws Exception {
        // Waits until the latest toast's text equals the given text.
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Waits until the list has an adapter with exactly count rows, then returns it.
     */
    private static ListView members(final Activity screen, final int count) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.group_member_base_list);
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    @Test
    public void ownerManagesMembers() throws Exception {
        im = ImStart.server();
        final GroupServer groups = GroupServer.install(ImStart.rest()).imServer(im);
        final long gid = groups.addGroup("Maths teachers", 0, "10000", "20001", "20002");
        ImStart.startConnected();
        assertTrue(MyGroups.getInstance().refresh());
        // The details screen is given the gid under the group_id extra here, not through the page
        // URL's groupId query.
        final GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(AppStart.app(), GroupDetailActivity.class).putExtra("group_id", gid)).setup().get();
        AppStart.idle();

        detail.findViewById(R.id.llMemberContainer).performClick();
        Intent show = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupMemberShowActivity.class.getName(), show.getComponent().getClassName());
        GroupMemberShowActivity screen = Robolectric.buildActivity(GroupMemberShowActivity.class, show).setup().get();
        // Three rows: the user and both other members.
        ListView list = members(screen, 3);
        AppStart.idle();
        // the first row's section header sits above its name (where the pinned header covers it)
        int[] header = new int[2], name = new int[2];
        View headerText = list.getChildAt(0).findViewById(R.id.header_text);
        headerText.getLocationInWindow(header);
        list.getChildAt(0).findViewById(R.id.group_member_name).getLocationInWindow(name);
        // The name's top must be at or below the header's bottom, so the header does not overlap
        // the name.
        assertTrue(headerText.getHeight() > 0 && name[1] >= header[1] + headerText.getHeight());

        ownerMenu(list, "20001", 0); // grant admin
        toast("Made an administrator");
        // The service stores roles as integers: 1 after the grant, 0 after the revoke, and 2 for
        // the new owner further down.
        assertEquals(Integer.valueOf(1), groups.members(gid).get("20001"));
        assertTrue(AppStart.texts(screen).toString().contains("Administrator"));
        ownerMenu(list, "20001", 0); // now an admin: revoke
        toast("No longer an administrator");
        assertEquals(Integer.valueOf(0), groups.members(gid).get("20001"));
        ownerMenu(list, "20002", 1); // remove from the group
        toast("Member removed");
        assertFalse(groups.members(gid).containsKey("20002"));

        // transfer: choose the new owner, confirm; the user is an ordinary member now
        detail.findViewById(R.id.tvTransferGroup).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(GroupMemberChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        GroupMemberChooseActivity chooser = Robolectric.buildActivity(GroupMemberChooseActivity.class, choose.intent)
                .setup().get();
        // One row is left, because 20002 was removed and the chooser does not offer the user.
        ListView others = members(chooser, 1);
        others.performItemClick(null, position(others, "20001"), 0);
        // Picking a member opens a confirm dialog; its positive button must finish the chooser
        // with a result.
        AppStart.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(detail).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // Role 2 marks 20001 as owner. The details then offer Leave group instead of Hand
                // over group.
                return Integer.valueOf(2).equals(groups.members(gid).get("20001"))
                        && AppStart.texts(detail).contains("Leave group");
            }
        });
        assertFalse(AppStart.texts(detail).contains("Hand over group"));

        // an ordinary member may quit: off the service's member list, the group gone from the user's, the screen closes
        detail.findViewById(R.id.btn_quit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing() && MyGroups.getInstance().getLocalGroupByGid(gid) == null;
            }
        });
        // The user 10000 is off the service's member map after quitting.
        assertFalse(groups.members(gid).containsKey("10000"));
    }

    /** The member list of a group that is gone (dismissed, not on the service) shows empty, and the app goes on. */
    @Test
    public void membersOfGroupNotFound() throws Exception {
        im = ImStart.server();
        GroupServer.install(ImStart.rest()).imServer(im);
        ImStart.startConnected();
        // Uncaught exceptions on this thread are gathered instead of ending the test, so the
        // assertion below can report any that happened.
        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                crashes.add(e);
            }
        });
        final TestScheduler io = new TestScheduler(); // the load runs here, at once, after the screen is up
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler real) {
                return io;
            }
        });
        try {
            // 424242 is a group id the service was never given.
            GroupMemberShowActivity screen = Robolectric.buildActivity(GroupMemberShowActivity.class,
                    new Intent(AppStart.app(), GroupMemberShowActivity.class).putExtra("KEY_GID", 424242L)).setup().get();
            RxJavaHooks.reset();
            io.triggerActions();
            AppStart.idle();
            // An empty list means the failed load raised nothing uncaught.
            assertEquals(new ArrayList<Throwable>(), crashes);
            // The hidden progress bar shows the load finished even though it found no group.
            assertEquals(View.GONE, screen.findViewById(R.id.pb).getVisibility());
            assertEquals(0, ((ListView) screen.findViewById(R.id.group_member_base_list)).getAdapter().getCount());
        } finally {
            // Restores the scheduler hook and the previous handler even when an assertion fails.
            RxJavaHooks.reset();
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }
}
