package com.nd.module_im.im.fragment.testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.im.activity.ChatActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.standin.RestServer;
import com.nd.standin.im.ContentServer;
import com.nd.standin.im.ImServer;
import com.nd.testsupport.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.testsupport.ImStart;

import static org.robolectric.Shadows.shadowOf;

/** Signs in user 10000 against the stand-in IM and content servers, then opens a chat as the program does. */
public final class ChatStart {
    public static ImServer im;
    public static ContentServer cs;
    private static Activity main;
    private static ActivityController<ChatActivity> shown;

    private ChatStart() {
    }

    public static ImServer start() throws Exception {
        ImStart.settle();
        RestServer rest = ImStart.rest();
        cs = ContentServer.install(rest);
        im = ImStart.server();
        ImStart.startConnected();
        main = AppStart.launchMain().get();
        CsManager.setBaseUrl(ContentServer.baseUrl(rest)); // after the app's start, which reads its setting
        return im;
    }

    /** The chat page cmp://com.nd.social.im/chat with a user, opened from the main container. */
    public static ChatActivity open(String uid) {
        return open(main, uid);
    }

    /** The chat page with a user, opened from this Activity of the running app. */
    public static ChatActivity open(Activity from, String uid) {
        AppFactory.instance().goPage(from, "cmp://com.nd.social.im/chat?id=" + uid);
        return started();
    }

    /** Taps the chat's top-right menu, then the item with this title in the menu that drops down under it. */
    public static void tapTopMenu(ChatActivity chat, String title) {
        shadowOf(chat).clickMenuItem(com.nd.module_im.R.id.chat_menu_detail);
        find(shadowOf(AppStart.app()).getLatestPopupWindow().getContentView(), title).performClick();
        ImStart.pump();
    }

    /** Creates and shows the ChatActivity last started (the page, or a chat restarting itself). */
    public static ChatActivity started() {
        Intent intent = shadowOf(AppStart.app()).getNextStartedActivity();
        shown = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ImStart.pump();
        return shown.get();
    }

    /** The user presses back: the chat finishes and the system pauses, stops and destroys it. */
    public static void leave() {
        shown.get().onBackPressed();
        shown.pause().stop().destroy();
        ImStart.pump();
    }

    public static void stop() {
        if (im != null) {
            im.stop();
            im = null;
        }
    }

    /** Whether the stand-in holds a message of the conversation whose content ends so. */
    public static boolean stored(String convId, String end) {
        for (ImServer.Msg m : im.messages(convId)) {
            if (m.content.endsWith(end)) {
                return true;
            }
        }
        return false;
    }

    /** The visible TextView under the view showing exactly this text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the bottom "more" panel and taps its item with this title. */
    public static void tapMenu(ChatActivity chat, String title) {
        chat.findViewById(com.nd.module_im.ResourceIds.IdRes2.btn_more).performClick();
        ImStart.pump();
        tapRow(find(chat.getWindow().getDecorView(), title));
    }

    /** Taps the row of a list (or grid) that holds this view. */
    public static void tapRow(View item) {
        while (!(item.getParent() instanceof android.widget.AdapterView)) {
            item = (View) item.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
        ImStart.pump();
    }

    /** A 3-second voice from this user, shown in the chat and fetched from the content service. */
    public static IAudioMessage receiveVoice(final ChatActivity chat, String uid) throws Exception {
        String dentryId = UUID.randomUUID().toString();
        cs.put(dentryId, "/im/voice.amr", "#!AMR voice".getBytes("UTF-8"));
        im.deliver(uid, MessageEntity.PERSON.getConversation(uid).getConversationId(), "Content-Type: audio/amr\r\n\r\n"
                + "{\"url\":\"" + dentryId + "\",\"name\":\"voice.amr\",\"mime\":\"audio/amr\",\"size\":11,\"dura\":3000}");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(chat).contains("3\"");
            }
        });
        final IAudioMessage voice = (IAudioMessage) MessageEntity.PERSON.getConversation(uid).getLastMessage();
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                File got = voice.getAudioFile().getTransmitFile();
                return got.isFile() && "#!AMR voice".equals(new String(Files.readAllBytes(got.toPath()), "UTF-8"));
            }
        });
        return voice;
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        ImStart.await(condition);
    }
}
