/*
 * Checks the contact and organisation pickers the way their callers use them. Each test starts a
 * picker from a plain activity, then builds the picker activity from the intent that activity
 * started. It then works the list by its items' names and reads back the callback or the result
 * intent. The click helper finds a tree row by name, so expected names must match the names held
 * by the tree nodes exactly. One test drives a multi-select picker through pause, resume, back and
 * destroy, then runs pending main-looper work to show nothing fails after it is gone.
 */
package com.nd.android.mycontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.nd.android.mycontact.activity.MyContactActivity;
import com.nd.android.mycontact.activity.SelVOrgActivity;
import com.nd.android.mycontact.listener.UserSelectListener;
import com.nd.android.mycontact.tree.TreeNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {

    /** The IM contacts tab: the signed-in organisation's tree; opening a department and picking a person answers the caller. */
    @Test
    public void picksAPersonFromTheTree() throws Exception {
        // A one-slot array lets the anonymous listener write the picked uid where the test can
        // read it.
        final long[] picked = {0};
        Activity im = Robolectric.setupActivity(Activity.class);
        ContactPicker.getInstance().openContacts(im, new UserSelectListener() {
            @Override
            public void onUserSelected(User user) {
                picked[0] = user.getUid();
            }
        });
        Intent open = shadowOf(im).getNextStartedActivity();
        final MyContactActivity contacts = Robolectric.buildActivity(MyContactActivity.class, open).setup().get();
        // The tree loads after setup, so the test waits until both top-level names are shown.
        AppStart.await(() -> AppStart.texts(contacts).containsAll(Arrays.asList("Grade 7", "Office")));

        ListView tree = (ListView) contacts.findViewById(ResourceIds.id.id_tree);
        // Opening the department loads its people, which are waited for before the next click.
        click(tree, "Grade 7");
        AppStart.await(() -> AppStart.texts(contacts).contains("Teacher Wang"));
        click(tree, "Teacher Wang");

        // The pick must reach both the listener and the activity's result intent, with the same
        // uid in each.
        assertEquals(20001L, picked[0]);
        assertEquals(20001L, shadowOf(contacts).getResultIntent().getLongExtra("userId", 0));
    }

    /** The organisation picker (mode 2, as IM's select-org event opens it): tapping a school shows its branches; picking one answers the caller. */
    @Test
    public void orgPickerOpensASchoolAndPicksItsBranch() throws Exception {
        Activity im = Robolectric.setupActivity(Activity.class);
        OrgPicker.getInstance().showOrgSelect(im, 5, 2, null);
        Intent open = shadowOf(im).getNextStartedActivity();
        final SelVOrgActivity orgs = Robolectric.buildActivity(SelVOrgActivity.class, open).setup().get();
        AppStart.await(() -> AppStart.texts(orgs).containsAll(Arrays.asList("Demo School", "North School")));

        ListView list = (ListView) orgs.findViewById(ResourceIds.ViewIds.ll_vorg);
        click(list, "North School");
        AppStart.await(() -> AppStart.texts(orgs).contains("North School Branch"));
        // Only rows laid out on screen are children of the list, so the branch must be visible to
        // be picked. Its row is found by its shown text, and that row's own select button is
        // clicked rather than the row itself.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.texts(list.getChildAt(i)).contains("North School Branch")) {
                list.getChildAt(i).findViewById(ResourceIds.id.btn_sel).performClick();
            }
        }
        // The result carries the picked branch's org id, 3, under "SEL_VORG_RESULT_KEY_ORG_ID".
        assertEquals(3L, shadowOf(orgs).getResultIntent().getLongExtra("SEL_VORG_RESULT_KEY_ORG_ID", 0));
    }

    /** IM's add-members picker with four members picked, back in front after another screen and left at once: nothing fails after it is gone. */
    @Test
    public void leftAtOnceWithFourPickedMembers() {
        Activity im = Robolectric.setupActivity(Activity.class);
        // Four uids are already picked when the picker opens.
        ContactPicker.getInstance().openMultiSelectForResult(im, "Add members", 0, null, null, new long[]{10000, 20001, 20002, 20003}, 5);
        ActivityController<MyContactActivity> controller = Robolectric.buildActivity(MyContactActivity.class, shadowOf(im).getNextStartedActivity()).setup();
        controller.pause().resume(); // back from a screen on top: the avatar bar is rebuilt
        controller.get().onBackPressed();
        // The activity is finished and destroyed before the delayed work runs, which is the case
        // this test covers.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the avatar bar's scroll was due 200 ms after the fourth avatar

        // Reaching this line without an exception from the idled looper is the real check; the
        // assertion only confirms the destroy happened.
        assertTrue(controller.get().isDestroyed());
    }

    /** The multi-select picker shows the title its caller asked for. */
    @Test
    public void showsTheTitleAskedFor() {
        Activity im = Robolectric.setupActivity(Activity.class);
        ContactPicker.getInstance().openMultiSelect(im, "Pick members", 0, null, null, null);
        MyContactActivity contacts = Robolectric.buildActivity(MyContactActivity.class, shadowOf(im).getNextStartedActivity()).setup().get();
        // The title is read from the toolbar view rather than the activity, so it must be set on
        // that toolbar.
        assertEquals("Pick members", ((Toolbar) contacts.findViewById(ResourceIds.ViewIds.toolbar)).getTitle().toString());
    }

    /**
     * Clicks the first adapter item that is a TreeNode with exactly this name, then returns. Items
     * of other types are skipped. If no item matches, it throws an AssertionError naming the
     * label, so a missing row fails the test with a clear message.
     */
    private static void click(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TreeNode && label.equals(((TreeNode) item).getName())) {
                list.performItemClick(list, i, i);
                return;
            }
        }
        throw new AssertionError("no tree item " + label);
    }
}
