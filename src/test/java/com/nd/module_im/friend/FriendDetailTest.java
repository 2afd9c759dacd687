package com.nd.module_im.friend;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.appFactoryComponent.testsupport.ImEvents;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.im.fragment.testsupport.ChatStart;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.standin.RestServer;
import com.nd.standin.im.ImRestServer;
import com.nd.standin.im.ImServer;
import com.nd.standin.imsocial.FriendServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.testsupport.ImStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * imchat job 5: the friend details opened from a chat's top menu: remark, pin, no-disturb, clear history, blacklist,
 * delete and add the friend, each reaching the IM services' stand-ins and showing on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendDetailTest {

    /**
     * Lets polled conditions throw checked exceptions; await adapts one into the Callable that
     * ImStart.await polls.
     */
    private interface Check {
        boolean ok() throws Exception;
    }

    private static void await(final Check check) throws Exception {
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return check.ok();
            }
        });
    }

    /**
     * The screen uses both MaterialDialog and the platform AlertDialog, whose confirm buttons are
     * reached differently; pumping afterwards lets the work the click posts run.
     */
    private static void positive(Dialog dialog) {
        if (dialog instanceof MaterialDialog) {
            ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ImStart.pump();
    }

    /** The dialog the click opened (dialogs open on the main thread, some after background work). */
    private static Dialog dialogAfter(final View clicked, final Class<? extends Dialog> type) throws Exception {
        // The latest dialog before the click is kept so the wait can tell a newly opened dialog
        // from one already shown.
        final Dialog before = ShadowDialog.getLatestDialog();
        clicked.performClick();
        await(new Check() {
            public boolean ok() {
                Dialog d = ShadowDialog.getLatestDialog();
                // A MaterialDialog counts only once its positive button has text, so positive()
                // never presses a button that is not yet filled in.
                return d != before && type.isInstance(d) && d.isShowing()
                        && (!(d instanceof MaterialDialog) || ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).getText().length() > 0);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void friendDetailsFromAChat() throws Exception {
        AppStart.app();
        ImServer im = ImStart.server();
        RestServer rest = ImStart.rest();
        final ImRestServer imRest = ImRestServer.install(rest);
        final FriendServer friends = FriendServer.install(rest);
        friends.befriend("10000", "20001", 0);
        friends.setSettings("20001", 1, 0);
        IMComponent component = ImEvents.im();
        ImEvents.login(component, 10000);
        await(new Check() {
            public boolean ok() {
                return _IMManager.instance.getMyFriends().isFriend("20001");
            }
        });

        // the chat's top menu "settings" opens the details
        final Conversation conversation = MessageEntity.PERSON.getConversation("20001");
        // Opens the chat with 20001 from the main activity, then taps the top menu's settings
        // entry.
        final ChatActivity chat = ChatStart.open(AppStart.launchMain().get(), "20001");
        ChatStart.tapTopMenu(chat, chat.getString(R.string.im_chat_top_menu_p2p_setting));
        final Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the array keeps the one the
        // poll found instead of asking twice.
        await(new Check() {
            public boolean ok() {
                return (started[0] = shadowOf(chat).getNextStartedActivity()) != null;
            }
        });
        Intent intent = started[0];
        assertEquals(FriendDetailActivity.class.getName(), intent.getComponent().getClassName());
        final FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
        final View addFriend = detail.findViewById(R.id.btn_add_friend);
        final View deleteFriend = detail.findViewById(R.id.tv_add_del_friend);
        final TextView blacklist = (TextView) detail.findViewById(R.id.tv_add_del_blacklist);
        // While they are friends, delete shows, add is hidden and the blacklist button offers to
        // add.
        assertEquals(View.VISIBLE, deleteFriend.getVisibility());
        assertEquals(View.GONE, addFriend.getVisibility());
        assertEquals(detail.getString(R.string.im_chat_add_blacklist), blacklist.getText().toString());

        // remark
        Dialog remark = dialogAfter(detail.findViewById(R.id.tv_set_friend_desc), Dialog.class);
        ((EditText) remark.findViewById(R.id.et_friend_group_name)).setText("Old Wang");
        // Confirming the remark dialog must reach the friend server, where the remark is stored
        // for the pair.
        remark.findViewById(R.id.tv_dialog_ok).performClick();
        await(new Check() {
            public boolean ok() {
                return "Old Wang".equals(friends.remarkOf("10000", "20001"));
            }
        });

        // pin and no-disturb
        detail.findViewById(R.id.scTop).performClick();
        assertTrue(ConversationUtils.getStickyTime(conversation) > 0);
        detail.findViewById(R.id.scNoDisturb).performClick();
        await(new Check() {
            public boolean ok() {
                return imRest.isNoDisturb("10000", conversation.getConversationId());
            }
        });

        // clear history
        im.deliver("20001", conversation.getConversationId(), "Content-Type: text/plain\r\n\r\nhello from 20001");
        await(new Check() {
            public boolean ok() {
                return conversation.getLastMessage() != null;
            }
        });
        positive(dialogAfter(detail.findViewById(R.id.tv_clear_chat_recorder), MaterialDialog.class));
        await(new Check() {
            public boolean ok() {
                return conversation.getLastMessage() == null;
            }
        });

        // blacklist and back
        positive(dialogAfter(blacklist, AlertDialog.class));
        await(new Check() {
            public boolean ok() {
                return friends.blacklistOf("10000").contains("20001")
                        && detail.getString(R.string.im_chat_del_blacklist).equals(blacklist.getText().toString());
            }
        });
        positive(dialogAfter(blacklist, AlertDialog.class));
        await(new Check() {
            public boolean ok() {
                return friends.blacklistOf("10000").isEmpty()
                        && detail.getString(R.string.im_chat_add_blacklist).equals(blacklist.getText().toString());
            }
        });

        // delete the friend, then add them again (they accept requests at once)
        positive(dialogAfter(deleteFriend, MaterialDialog.class));
        await(new Check() {
            public boolean ok() {
                return !friends.friendsOf("10000").contains("20001") && addFriend.getVisibility() == View.VISIBLE;
            }
        });
        positive(dialogAfter(addFriend, MaterialDialog.class));
        await(new Check() {
            public boolean ok() {
                return friends.friendsOf("10000").contains("20001") && deleteFriend.getVisibility() == View.VISIBLE
                        && addFriend.getVisibility() == View.GONE;
            }
        });

        // the friend already ended it on their side (no notice came): the delete fails and says so
        friends.unfriend("20001", "10000");
        positive(dialogAfter(deleteFriend, MaterialDialog.class));
        await(new Check() {
            public boolean ok() {
                return detail.getString(R.string.im_chat_delete_friend_faild).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
