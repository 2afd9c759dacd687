/*
 * Walks the groups list screen through three flows against a group service: listing the user's
 * groups, creating a group from recent contacts, and searching for a group on the server and
 * joining it. Two plain p2p messages are delivered first so the member picker has recent contacts
 * to offer. The created group's id is read back from MyGroups by name. The service's member map
 * and request policy then confirm what the screens sent.
 */
package com.nd.module_im.group;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.CreateGroupActivity;
import com.nd.module_im.group.activity.GroupsActivityStyle2;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.group.activity.SearchGroupsActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.im.fragment.testsupport.ChatStart;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.testsupport.Views;
import com.nd.standin.imsocial.GroupServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** imsocial job 4: the user's groups, create a group with members, find a group on the server and join it. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends WithImServer {
    @Test
    public void listCreateSearchAndJoin() throws Exception {
        im = ImStart.server();
        final GroupServer groups = GroupServer.install(ImStart.rest()).imServer(im);
        // 10000 belongs to Maths teachers but not to Physics teachers, so only the first is listed
        // and the second is left to find and join.
        groups.addGroup("Maths teachers", 0, "10000", "20001");
        final long physics = groups.addGroup("Physics teachers", 0, "20003", "20001");
        ImStart.startConnected();
        assertTrue(MyGroups.getInstance().refresh());

        final GroupsActivityStyle2 list = Robolectric.buildActivity(GroupsActivityStyle2.class,
                new Intent(AppStart.app(), GroupsActivityStyle2.class)).setup().get();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(list).contains("Maths teachers");
            }
        });

        // create: the list's create menu opens the member picker, whose recent contacts the user picks from
        im.deliver("20001", "p2p:10000:20001", "Content-Type: text/plain\r\n\r\nhello");
        // These p2p deliveries give the user conversations with 20001 and 20002, the contacts the
        // picker is expected to list.
        im.deliver("20002", "p2p:10000:20002", "Content-Type: text/plain\r\n\r\nhello");
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                List<String> chatters = new ArrayList<String>();
                // Waits until both chatters have valid conversations before the picker is opened.
                for (Conversation c : ConversationUtils.getAllValidConversations()) {
                    chatters.add(c.getChatterURI());
                }
                return chatters.containsAll(Arrays.asList("20001", "20002"));
            }
        });
        shadowOf(list).clickMenuItem(R.id.chat_menu_add_group);
        final SelectMemberActivity picker = AppStart.start(shadowOf(list).getNextStartedActivity());
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(picker).containsAll(Arrays.asList("Teacher Wang", "Teacher Zhao"));
            }
        });
        // the organisation's name reads on its bar
        TextView org = picker.findViewById(R.id.tvCurrentOrg);
        // Takes the first foreground-colour span of the organisation text; its colour is compared
        // with the bar's background.
        int name = ((Spanned) org.getText()).getSpans(0, org.length(), ForegroundColorSpan.class)[0].getForegroundColor();
        // Uses the text view's own background when it has one, otherwise the app bar's.
        View bar = org.getBackground() != null ? org : picker.findViewById(R.id.appbar_org);
        // Requires a contrast ratio of at least 4.5 to 1 between the name colour and the bar
        // colour.
        assertTrue(ColorUtils.calculateContrast(name, ((ColorDrawable) bar.getBackground()).getColor()) >= 4.5);
        Views.row(picker.getWindow().getDecorView(), "Teacher Wang").performClick();
        Views.row(picker.getWindow().getDecorView(), "Teacher Zhao").performClick();
        picker.findViewById(R.id.btn_finish_select).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        final CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, started.intent).setup().get();
        ((EditText) create.findViewById(R.id.group_name)).setText("Class 3");
        ((EditText) create.findViewById(R.id.group_introduction)).setText("our class");
        // This option sets the join policy the service then reports as 1.
        create.findViewById(R.id.member_validate_need_validation_to_join_the_group).performClick();
        shadowOf(create).clickMenuItem(R.id.chat_menu_create);
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return create.isFinishing() && AppStart.texts(list).contains("Class 3");
            }
        });
        // Keeps the gid of the last group named Class 3; it stays 0 if none is found.
        long created = 0;
        for (Group g : MyGroups.getInstance().getGroupList()) {
            created = "Class 3".equals(g.getGroupName()) ? g.getGid() : created;
        }
        // The creator and both picked contacts, compared in the key-set order the service returns.
        assertEquals(Arrays.asList("10000", "20001", "20002"), new ArrayList<String>(groups.members(created).keySet()));
        assertEquals(1, groups.requestPolicy(created)); // join with approval, as picked

        // join: find a group on the server, open it, join
        shadowOf(list).clickMenuItem(R.id.chat_menu_join_group);
        final SearchGroupsActivity search = Robolectric.buildActivity(SearchGroupsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        AppStart.await(() -> AppStart.texts(search).contains("Physics teachers"));
        assertTrue(search.findViewById(R.id.tv_recommend_groups).getHeight() > 0);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rlv_list);
        View row = results.findContainingItemView(ChatStart.find(results, "Physics teachers"));
        // Each result row must take under half the list's height, so a row holds one group.
        assertTrue(row.getHeight() + " in " + results.getHeight(), row.getHeight() < results.getHeight() / 2); // a row a group
        MenuItem searchItem = ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.chat_menu_search);
        // The search field is the toolbar item's action view, so it is expanded before a query is
        // set.
        searchItem.expandActionView();
        final View none = search.findViewById(R.id.tv_group_search_no_result);
        ((SearchView) searchItem.getActionView()).setQuery("Chemistry", false);
        // Chemistry matches no group, so the no-result view must appear. The height check after
        // idling shows it was also laid out.
        AppStart.await(() -> none.getVisibility() == View.VISIBLE);
        AppStart.idle();
        assertTrue(none.getHeight() > 0);
        ((SearchView) searchItem.getActionView()).setQuery("Physics", false);
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(search).contains("Physics teachers");
            }
        });
        // Clicks the row containing the matching text, not the text view itself.
        results.findContainingItemView(ChatStart.find(results, "Physics teachers")).performClick();
        final SearchGroupDetailActivity found = Robolectric.buildActivity(SearchGroupDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // Members (2) matches the two members the Physics group was created with.
                return AppStart.texts(found).contains("Members (2)");
            }
        });
        found.findViewById(R.id.btn_search_group_detail_join).performClick();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return found.isFinishing() && AppStart.texts(list).contains("Physics teachers");
            }
        });
        // The service now lists 10000 among the Physics group's members.
        assertTrue(groups.members(physics).containsKey("10000"));
    }
}
