package com.nd.module_im.appFactoryComponent.comppage;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.appFactoryComponent.testsupport.SignedOutAtStart;
import com.nd.android.mycontact.activity.SelVOrgActivity;
import com.nd.android.sdp.module_file_explorer.FMLocalFileActivity;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_SelGroupFile;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_SelPsnFile;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.search_v2.activity.SelectContactActivity;
import com.nd.module_im.friend.activity.CloudContactActivity;
import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.standin.im.ImServer;
import com.nd.standin.imsocial.GroupServer;
import com.nd.testsupport.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.testsupport.ImStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: the IM component's pages, opened through the framework (cmp://com.nd.social.im/...).
 */
@RunWith(RobolectricTestRunner.class)
public class CompPageTest extends SignedOutAtStart {

    /**
     * Prefix of every page address; page names and query parameters are appended directly, e.g. IM
     * + "group_share?groupId=12".
     */
    private static final String IM = "cmp://com.nd.social.im/";

    /**
     * Set only by the test that needs a running IM server; stays null in the others, so stopIm
     * skips it.
     */
    private ImServer im;

    @After
    public void stopIm() {
        if (im != null) {
            im.stop();
        }
    }

    /**
     * Opens a page on the host and returns the class name of the activity it started, or null when
     * it started nothing. getNextStartedActivity removes the entry it returns, so consecutive
     * calls each see their own start as long as every page starts at most one screen.
     */
    private static String opened(Activity host, String page) {
        AppFactory.instance().goPage(host, IM + page);
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pagesOpenTheirScreens() throws Exception {
        AppStart.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Each page name maps to a fixed screen class; because opened consumes the start it reads,
        // these checks need no clearing between them.
        assertEquals(RecentContactActivity.class.getName(), opened(host, "chat_list"));
        assertEquals(CloudContactActivity.class.getName(), opened(host, "cloud_contact"));
        assertEquals(ComCfgActivity.class.getName(), opened(host, "setting"));
        assertEquals(ContactActivity.class.getName(), opened(host, "contact"));

        AppFactory.instance().goPage(host, IM + "group_share?groupId=12");
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatFileListActivity_Group.class.getName(), share.getComponent().getClassName());
        // The groupId query parameter is parsed to a long and handed over as the CHAT_CONTACT_ID
        // extra; the default 0 would show up if it were missing.
        assertEquals(12L, share.getLongExtra("CHAT_CONTACT_ID", 0));

        // a page that doesn't exist, or a group id that isn't a number, opens nothing
        assertNull(opened(host, "no_such_page"));
        assertNull(opened(host, "group_share?groupId=abc"));
    }

    @Test
    public void wrappersNameExistingScreens() throws Exception {
        AppStart.server();
        // These names are resolved without starting anything: getPage returns a wrapper holding a
        // class name, which is loaded by reflection, so a name of a missing or non-Activity class
        // fails with the page name as the message.
        String[] pages = {"chat", "chat_list", "cloud_contact", "contact", "setting", "cnf_file", "friend_group_manager",
                "friend_list", "pad_chat_list"};
        for (String page : pages) {
            PageWrapper wrapper = AppFactory.instance().getPage(AppStart.app(), new PageUri(IM + page));
            // each names an Activity class that exists
            assertTrue(page, Activity.class.isAssignableFrom(Class.forName(wrapper.getClassName())));
        }
        // The wrapper for setting names the same class that goPage opened in
        // pagesOpenTheirScreens.
        assertEquals(ComCfgActivity.class.getName(),
                AppFactory.instance().getPage(AppStart.app(), new PageUri(IM + "setting")).getClassName());
    }

    /** Drops what earlier steps started (Robolectric lists every start, with or without a result). */
    private static void drain(Activity host) {
        // Each pass pops one entry from each list, keeping the two in step; without it a later
        // getNextStartedActivityForResult would return a start left by an earlier page.
        while (shadowOf(host).getNextStartedActivity() != null) {
            shadowOf(host).getNextStartedActivityForResult();
        }
    }

    /** What the page opened on the host for a result, with its request code. */
    private static ShadowActivity.IntentForResult forResult(final Activity host, String page) {
        // Drained first, so the entry read below belongs to this page.
        drain(host);
        AppFactory.instance().goPageForResult(new PageUri(IM + page), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return host;
            }

            @Override
            public int getRequestCode() {
                // A distinctive code the page must pass through unchanged; the assertion below
                // fails, naming the page, if the page starts its screen with any other code.
                return 7;
            }
        });
        // If the page started nothing, next is null and reading requestCode throws, which also
        // fails the test.
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(page, 7, next.requestCode);
        return next;
    }

    private static String className(ShadowActivity.IntentForResult next) {
        return next.intent.getComponent().getClassName();
    }

    @Test
    public void pickersOpenForTheCallersResult() throws Exception {
        AppStart.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ShadowActivity.IntentForResult contacts = forResult(host, "contact_choose?showVOrg=0");
        assertEquals(SelectContactActivity.class.getName(), className(contacts));
        // showVOrg=0 becomes a false show_vorg extra; the default true given to getBooleanExtra
        // makes an absent extra fail as well.
        assertFalse(contacts.intent.getBooleanExtra("show_vorg", true));
        ShadowActivity.IntentForResult withGroups = forResult(host, "contact_choose_v2");
        assertEquals(SelectContactActivity.class.getName(), className(withGroups));
        assertTrue(withGroups.intent.hasExtra("sub_search_type"));
        ShadowActivity.IntentForResult org = forResult(host, "select_org?title=Schools");
        assertEquals(SelVOrgActivity.class.getName(), className(org));
        assertEquals("Schools", org.intent.getStringExtra("title"));

        // several contacts: the preselected ones, and no more than the limit go back
        ShadowActivity.IntentForResult multi = forResult(host, "contact_choose_multi?selUids=20001,20002&limitSize=2");
        // The selUids parameter arrives split at its commas as the "uris" list, and the intent
        // carries a serializable action that the picker calls on selection.
        assertEquals(SelectMemberActivity.class.getName(), className(multi));
        assertEquals(Arrays.asList("20001", "20002"), multi.intent.getStringArrayListExtra("uris"));
        SelectMemberActivity.Action action = (SelectMemberActivity.Action) multi.intent.getSerializableExtra("action");
        // A separate activity plays the picker, so its finishing and result can be checked apart
        // from the host.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        // Three uids against limitSize=2 are refused: the action shows a toast and leaves the
        // picker open.
        action.select(picker, new ArrayList<String>(Arrays.asList("20001", "20002", "20003")), 7);
        assertEquals("You can choose at most 4 people", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Two uids are within the limit, so the action sets RESULT_OK with them as "uids" and
        // finishes the picker.
        action.select(picker, new ArrayList<String>(Arrays.asList("20001", "20003")), 7);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("20001", "20003"), shadowOf(picker).getResultIntent().getStringArrayListExtra("uids"));

        // a page that doesn't exist is told to the user
        drain(host);
        AppFactory.instance().goPageForResult(new PageUri(IM + "no_such_page"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                // The context here is a new activity, not host; the unknown name is reported by a
                // toast whose text ends with the page name.
                return Robolectric.buildActivity(Activity.class).setup().get();
            }

            @Override
            public int getRequestCode() {
                return 7;
            }
        });
        assertEquals("unrecognized page name:no_such_page", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** group_detail and dismiss_group look for the group among the user's groups first; selChatFile for the chat. */
    @Test
    public void groupAndChatFilePagesFindTheirGroupOrChat() throws Exception {
        // The IM server is kept in im so stopIm ends it; the group holds 10000 and 20001.
        im = ImStart.server();
        GroupServer groups = GroupServer.install(ImStart.rest()).imServer(im);
        long gid = groups.addGroup("Maths teachers", 0, "10000", "20001");
        ImStart.startIm();
        // The refresh has to succeed before the pages run, because group_detail and dismiss_group
        // search the user's groups.
        assertTrue(MyGroups.getInstance().refresh());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        AppFactory.instance().goPage(host, IM + "group_detail?groupId=" + gid);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(gid, detail.getLongExtra("group_id", 0));
        // gid + 1000 is not among the user's groups, so nothing opens and a toast explains why;
        // resetting the toasts between the two checks makes the second one prove that
        // dismiss_group shows its own.
        assertNull(opened(host, "group_detail?groupId=" + (gid + 1000)));
        assertEquals("The group's details weren't found", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(opened(host, "dismiss_group?groupId=" + (gid + 1000)));
        assertEquals("The group's details weren't found", ShadowToast.getTextOfLatestToast());
        // For an unknown group dismiss_group asks for no confirmation: no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        // a chat's files: the group's or the person's list, picked for the host
        String groupChat = MessageEntity.GROUP.getConversation(String.valueOf(gid)).getConversationId();
        String personChat = MessageEntity.PERSON.getConversation("20001").getConversationId();
        drain(host);
        AppFactory.instance().goPage(host, IM + "selChatFile?conversationId=" + groupChat);
        ShadowActivity.IntentForResult files = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ChatFileListActivity_SelGroupFile.class.getName(), className(files));
        assertEquals(gid, files.intent.getLongExtra("CHAT_CONTACT_ID", 0));
        // goPage gives the page no request code, so the list is started under the page's own fixed
        // code.
        assertEquals(1004, files.requestCode);
        drain(host);
        AppFactory.instance().goPage(host, IM + "selChatFile?conversationId=" + personChat);
        files = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ChatFileListActivity_SelPsnFile.class.getName(), className(files));
        // For a person chat the contact id is the person's uid parsed as a long.
        assertEquals(20001L, files.intent.getLongExtra("CHAT_CONTACT_ID", 0));
        drain(host);
        // A conversation id for a group the user is not in starts nothing and ends in a permission
        // toast.
        assertNull(opened(host, "selChatFile?conversationId=grp:" + (gid + 1000)));
        assertEquals("You don't have permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localFilePickerOpensForAnActivityOnly() throws Exception {
        AppStart.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        drain(host);
        AppFactory.instance().goPage(host, IM + "selLocalFile");
        ShadowActivity.IntentForResult file = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(FMLocalFileActivity.class.getName(), className(file));
        // When opened through goPage from an activity, the picker is started for a result with
        // request code 0.
        assertEquals(0, file.requestCode);
        drain(host);
        // With the application as context there is no activity to start the picker for a result,
        // and the host records no new start.
        AppFactory.instance().goPage(AppStart.app(), IM + "selLocalFile");
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
