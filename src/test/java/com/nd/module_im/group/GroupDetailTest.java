/*
 * Exercises the group details screen and the dismiss_group page against an IM server and group
 * service. The first test opens the details through the page router and renames the group, posts a
 * notice, changes the join policy, turns on no-disturb and uploads an avatar. It finally dismisses
 * the group, checking each step on both the screen and the service. The second test dismisses a
 * group whose member list starts with the user, then tries one whose list starts with another
 * member, expecting a mapped refusal message. Both tests assign the im field of WithImServer
 * before linking the group service to it.
 */
package com.nd.module_im.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.RestServer;
import com.nd.smartcan.content.CsManager;
import com.nd.standin.im.ContentServer;
import com.nd.standin.im.ImRestServer;
import com.nd.standin.imsocial.GroupServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.group.GroupManager;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** imsocial job 4: a group's details and settings, opened through cmp://com.nd.social.im/group_detail. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest extends WithImServer {
    /**
     * Prefix of the app's page URLs, joined with a page name and query in both tests.
     */
    private static final String IM = "cmp://com.nd.social.im/";

    @Test
    public void detailsAndSettings() throws Exception {
        // The IM server is stored in the inherited im field, then linked to the group service
        // before the connected start.
        im = ImStart.server();
        GroupServer groups = GroupServer.install(ImStart.rest()).imServer(im);
        // Three members with 10000 listed first; the Members (3) text checked later comes from
        // this list.
        final long gid = groups.addGroup("Maths teachers", 0, "10000", "20001", "20002");
        ImStart.startConnected();
        assertTrue(MyGroups.getInstance().refresh()); // the user's groups, as sign-in reads them

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router turns group_detail?groupId into an intent started from host, which must
        // target GroupDetailActivity.
        AppFactory.instance().goPage(host, IM + "group_detail?groupId=" + gid);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        final GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, next).setup().get();
        // The name appears only after the details load, so the test waits for it rather than
        // reading right after setup.
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(detail).contains("Maths teachers");
            }
        });
        assertTrue(AppStart.texts(detail).contains("Members (3)"));
        // the rows below the members reach the window when scrolled to
        View pin = detail.findViewById(R.id.sc_up);
        // bringOnScreen scrolls to the pin row. A visible rect with the view's full, non-zero
        // height shows the row lies wholly inside the window.
        AppStart.bringOnScreen(pin);
        Rect seen = new Rect();
        assertTrue(pin.getGlobalVisibleRect(seen) && seen.height() == pin.getHeight() && seen.height() > 0);

        // rename: the service and the screen take the new name
        detail.findViewById(R.id.llGroupName).performClick();
        // The rename click opens a MaterialDialog with an input field; setting its text and
        // pressing the positive button submits the new name.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Maths group");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(detail).contains("Maths group");
            }
        });
        // The local group cache must carry the new name too, not only the screen.
        assertEquals("Maths group", MyGroups.getInstance().getLocalGroupByGid(gid).getGroupName());

        // notice: the owner edits and posts it; the details show it when read again
        detail.findViewById(R.id.llGroupNotice).performClick();
        Intent noticeIntent = shadowOf(detail).getNextStartedActivity();
        // Skips earlier started intents until the notice screen's. It throws if the queue empties
        // first.
        while (!noticeIntent.getComponent().getClassName().equals(GroupShowNoticeActivity.class.getName())) {
            noticeIntent = shadowOf(detail).getNextStartedActivity(); // (the launch of this screen is listed first)
        }
        GroupShowNoticeActivity notice = Robolectric.buildActivity(GroupShowNoticeActivity.class, noticeIntent).setup().get();
        AppStart.idle();
        // The same menu item is clicked twice: once before the text is set and once after, to post
        // the edited notice.
        shadowOf(notice).clickMenuItem(R.id.menu_setting);
        ((EditText) notice.findViewById(R.id.groupshow_edit)).setText("Exam on Friday");
        shadowOf(notice).clickMenuItem(R.id.menu_setting);
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Notice posted".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // onRefresh reloads the details, so the posted notice is expected only after this reread.
        detail.onRefresh();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(detail).contains("Exam on Friday");
            }
        });

        // join policy: chosen from the list, kept by the service, shown
        detail.findViewById(R.id.llJoinPolicy).performClick();
        // Position 1 of the policy list is the entry the screen then shows as needing an
        // administrator's approval.
        ListView policies = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        policies.performItemClick(policies.getAdapter().getView(1, null, policies), 1, 0);
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(detail).contains("Needs an administrator's approval");
            }
        });
        // fetchGroupDetail reads the policy back from the service, so request_policy 1 matches the
        // position picked.
        assertEquals(1, MyGroups.getInstance().getGroup(gid).fetchGroupDetail().get("request_policy"));

        // no-disturb goes to the IM service
        final ImRestServer imRest = ImRestServer.install(RestServer.get());
        detail.findViewById(R.id.scNoDisturb).performClick();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // No-disturb is keyed by user 10000 and the group's conversation id grp:<gid>.
                return imRest.isNoDisturb("10000", "grp:" + gid);
            }
        });

        // avatar: the cropped picture goes to the group's directory on the content service, where avatars are read
        final ContentServer cs = ContentServer.install(RestServer.get());
        // The content manager's base URL is pointed at this content server so the upload lands
        // where cs lists it.
        CsManager.setBaseUrl(ContentServer.baseUrl(RestServer.get()));
        File png = new File(AppStart.app().getCacheDir(), "crop.png");
        // An 8 by 8 red PNG written to the cache dir is the file handed back as the cropped image
        // below.
        java.nio.file.Files.write(png.toPath(), AppStart.png(8, 8, Color.RED));
        // Write-storage permission is granted before the avatar click, which must then start the
        // crop screen.
        shadowOf(AppStart.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.llAvatar).performClick();
        ShadowActivity.IntentForResult crop;
        do { // (the launch of this screen is still listed first)
            crop = shadowOf(detail).getNextStartedActivityForResult();
        } while (!crop.intent.getComponent().getClassName().endsWith("ChooseACropImageActivity"));
        // The crop result carries the file path under crop_image_path.
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop_image_path", png.getPath()));
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // Passes only when an entry sits at the group's avatar path and the latest toast
                // says Changed. The loop returns at the first matching path.
                for (ContentServer.Entry e : cs.entries()) {
                    if (e.path.equals(GroupManager.getAvatarPath(String.valueOf(gid)))) {
                        return "Changed".equals(ShadowToast.getTextOfLatestToast());
                    }
                }
                return false;
            }
        });

        // the owner dismisses the group: gone on the service and from the user's groups, the screen closes
        detail.findViewById(R.id.btn_quit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // An empty member map on the service means the group was dismissed.
        assertTrue(groups.members(gid).isEmpty());
        assertNull(MyGroups.getInstance().getLocalGroupByGid(gid));
    }

    /** The page dismiss_group: the owner's group goes; the service refuses anyone else's, and the user is told why. */
    @Test
    public void dismissGroupPage() throws Exception {
        im = ImStart.server();
        final GroupServer groups = GroupServer.install(ImStart.rest()).imServer(im);
        // mine lists 10000 first and theirs lists 20001 first. Only mine is expected to be
        // dismissable by 10000.
        final long mine = groups.addGroup("Maths teachers", 0, "10000", "20001");
        final long theirs = groups.addGroup("Physics teachers", 0, "20001", "10000");
        // Signs in as 10000 directly, where the other test uses startConnected.
        ImStart.signIn(10000);
        assertTrue(MyGroups.getInstance().refresh());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // dismiss_group shows a confirm dialog at once; its positive button sends the dismissal.
        AppFactory.instance().goPage(host, IM + "dismiss_group?groupId=" + mine);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return groups.members(mine).isEmpty() && MyGroups.getInstance().getLocalGroupByGid(mine) == null;
            }
        });

        AppFactory.instance().goPage(host, IM + "dismiss_group?groupId=" + theirs);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        final String failed = host.getString(R.string.IMG_NOT_ADMIN_DENIED); // the refusal's code, mapped
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return failed.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The refused group keeps both members on the service and stays in the local cache under
        // its name.
        assertEquals(2, groups.members(theirs).size());
        assertEquals("Physics teachers", MyGroups.getInstance().getLocalGroupByGid(theirs).getGroupName());
    }
}
