/*
 * Drives the chat screen's long-press menu from end to end under Robolectric. Each test starts the
 * IM stack through ChatStart and opens a chat with a user. A message then appears in that chat,
 * either sent from the input box or delivered by the test IM server im, and pick long-presses its
 * row and chooses a labelled menu entry. The outcome is checked on the clipboard, in the chat's
 * shown texts, in what im stored, or in the intent the activity starts. ChatStart.stop tears the
 * stack down after each test, so every test begins with ChatStart.start.
 */
package com.nd.module_im.im.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.module_im.R;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.testsupport.ChatStart;
import com.nd.module_im.search_v2.activity.SelectContactActivity;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.standin.im.ImServer;
import com.nd.testsupport.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.testsupport.ImStart;

import static com.nd.module_im.im.fragment.testsupport.ChatStart.await;
import static com.nd.module_im.im.fragment.testsupport.ChatStart.im;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the long-press menu of a message in the chat: copy, recall, delete, forward, audio to text. */
@RunWith(RobolectricTestRunner.class)
public class ChatLongClickTest {

    /**
     * JUnit runs this after every test, even a failed one, so state held by ChatStart does not
     * carry into the next test.
     */
    @After
    public void stop() {
        ChatStart.stop();
    }

    /** Long-presses the shown message with this text and picks the menu entry with this label. */
    private static void pick(ChatActivity chat, String text, String label) {
        // find gives the innermost view showing the text, which sits inside a message row. The
        // loop climbs parents to the MessageItemView that takes the long press. The text must be
        // inside such a row, or the climb ends in an exception instead of an assertion.
        View item = ChatStart.find(chat.getWindow().getDecorView(), text);
        while (!(item instanceof MessageItemView)) {
            item = (View) item.getParent();
        }
        item.performLongClick();
        // Lets posted work run, so that the menu dialog exists before getLatestDialog reads it.
        ImStart.pump();
        // getLatestDialog returns whichever dialog opened last, so the menu must be the newest
        // dialog at this point.
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = menu.getListView();
        // Entries are compared by their string form against strings of the current locale. The
        // first exact match is clicked and the method returns at once.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // performItemClick needs a row view, so getView builds one from the adapter,
                // because the row may not be laid out. The index is passed as both position and
                // id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ImStart.pump();
                return;
            }
        }
        // Reached only when no entry matched, for example when the entry is not offered for that
        // message. The failure message names the label.
        throw new AssertionError("no " + label + " in the menu");
    }

    /**
     * One chat covers copy, recall, delete and forward in turn. Each action uses its own message,
     * because recall and delete take away the message they act on.
     */
    @Test
    public void copiesRecallsDeletesAndForwards() throws Exception {
        ChatStart.start();
        final ChatActivity chat = ChatStart.open("20001");
        // This id keys the server store that im.messages reads later in the test.
        final String convId = MessageEntity.PERSON.getConversation("20001").getConversationId();
        ((EditText) chat.findViewById(ResourceIds.IdRes2.et_sendmessage)).setText("first words");
        chat.findViewById(ResourceIds.IdRes2.btn_send).performClick();
        // The Unread receipt label appears once the sent message has a receipt state. The test
        // takes this as the sign the send completed before it opens the menu.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(chat).contains("Unread"); // sent
            }
        });

        pick(chat, "first words", chat.getString(R.string.im_chat_copy));
        // The copy entry must have put the message text as the first item of the system
        // clipboard's primary clip.
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first words", clip.getPrimaryClip().getItemAt(0).getText().toString());

        pick(chat, "first words", chat.getString(R.string.im_chat_recall));
        // Recall counts as shown when the recall-by-self notice is present and the original text
        // is gone from the chat.
        await(new Callable<Boolean>() {
            public Boolean call() {
                List<String> shown = AppStart.texts(chat);
                return shown.contains(chat.getString(R.string.im_chat_recall_self)) && !shown.contains("first words");
            }
        });
        // Nothing was sent after the recalled message, so the newest stored message is that one,
        // and the server's copy must carry the recalled flag.
        List<ImServer.Msg> stored = im.messages(convId);
        assertTrue(stored.get(stored.size() - 1).recalled);

        // The message is delivered as raw MIME: a header, a blank line (CRLF CRLF), then the body
        // that the chat shows.
        im.deliver("20001", convId, "Content-Type: text/plain\r\n\r\nsecond words");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(chat).contains("second words");
            }
        });
        pick(chat, "second words", chat.getString(R.string.im_chat_delete));
        // Delete is checked only in the list; nothing is asserted about the server's copy.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !AppStart.texts(chat).contains("second words");
            }
        });

        // forward: the contact picker, the contact confirmed, its chat sends the message on
        im.deliver("20001", convId, "Content-Type: text/plain\r\n\r\nthird words");
        await(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = (RecyclerView) chat.findViewById(R.id.list);
                // A RecyclerView binds only the rows near its viewport. Each poll scrolls to the
                // last adapter position so the newest row gets bound and its text can be found.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls down to it
                return AppStart.texts(chat).contains("third words");
            }
        });
        pick(chat, "third words", chat.getString(R.string.im_chat_forward));
        // Forward starts the contact picker as a plain started activity. The test reads that
        // intent and launches the picker itself.
        Intent pickContact = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectContactActivity.class.getName(), pickContact.getComponent().getClassName());
        // setup runs create, start and resume on the picker with the captured intent, which takes
        // the place of the system launching it.
        final SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, pickContact)
                .setup().get();
        // The contact list fills in asynchronously, so the test waits until the contact's name is
        // rendered.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ChatStart.find(picker.getWindow().getDecorView(), "Teacher Wang") != null;
            }
        });
        View row = ChatStart.find(picker.getWindow().getDecorView(), "Teacher Wang");
        // Climbs from the name text to the first ancestor that has a click listener, which is the
        // row that selects the contact.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ImStart.pump();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ImStart.pump();
        // The picker then starts a chat. Launching that ChatActivity lets it send the forwarded
        // message.
        Robolectric.buildActivity(ChatActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        await(new Callable<Boolean>() {
            public Boolean call() {
                ImServer.Msg last = im.messages(convId).get(im.messages(convId).size() - 1);
                // The forward must become the newest message stored in user 20001's conversation,
                // with sender 10000 and the original body. endsWith skips the MIME headers that
                // come before the CRLF CRLF gap.
                return "10000".equals(last.sender) && last.content.endsWith("\r\n\r\nthird words");
            }
        });
    }

    /**
     * With the zh qualifier, resources resolve to their Chinese versions, and the audio-to-text
     * entry only appears in those.
     */
    @Test
    @Config(qualifiers = "zh") // audio to text is offered in Chinese only
    public void convertsAReceivedVoiceToText() throws Exception {
        ChatStart.start();
        final ChatActivity chat = ChatStart.open("20002");
        // receiveVoice delivers a voice message and returns it. pick then finds its row by the
        // length text 3" shown in the bubble.
        final IAudioMessage voice = ChatStart.receiveVoice(chat, "20002");
        pick(chat, "3\"", chat.getString(R.string.im_chat_audio_convert_to_text));
        Intent convert = shadowOf(chat).getNextStartedActivity();
        // Audio to text must start AudioToTextActivity with the local path of the received audio
        // file in KEY_AUDIO_PATH.
        assertEquals(AudioToTextActivity.class.getName(), convert.getComponent().getClassName());
        assertEquals(voice.getAudioFile().getTransmitFile().getAbsolutePath(),
                convert.getStringExtra("KEY_AUDIO_PATH"));
    }
}
