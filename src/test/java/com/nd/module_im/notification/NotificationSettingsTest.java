package com.nd.module_im.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.widget.SwitchCompat;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.testsupport.ImEvents;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.im.ImServer;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.testsupport.ImStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: the notification settings page (cmp://com.nd.social.im/setting) and the system notification a new message
 * posts according to them: with sound and vibration on, it shows the unread count and the message, opens the chat,
 * plays the IM sound and vibrates; while that chat is open only other chats notify, and a no-disturb chat never
 * does; with new-message notification off, the other two switches are disabled and a new message posts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void newMessageNotifiesAsTheSettingsSay() throws Exception {
        ImServer im = ImStart.server();
        // an earlier test's app may still hold the notification stream (one per process): the sign-in renews it
        IMNotificationManager.INSTANCE.unsubscribe();
        ImEvents.signIn(ImEvents.im(), im);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.im/setting");
        Intent page = shadowOf(host).getNextStartedActivity();
        ComCfgActivity settings = Robolectric.buildActivity(ComCfgActivity.class, page).setup().get();
        SwitchCompat newMessage = settings.findViewById(R.id.tb_new_msg_disturb);
        SwitchCompat sound = settings.findViewById(R.id.tb_voice_disturb);
        SwitchCompat vibrate = settings.findViewById(R.id.tb_vibrate_disturb);
        assertTrue(newMessage.isChecked());
        sound.performClick();
        vibrate.performClick();

        NotificationManager manager = (NotificationManager) AppStart.app().getSystemService(Context.NOTIFICATION_SERVICE);
        final ShadowNotificationManager notifications = shadowOf(manager);
        im.deliver("40001", "p2p:10000:40001", "Content-Type: text/plain\r\n\r\nare you there?");
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notifications.size() == 1;
            }
        });
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals(settings.getString(R.string.im_chat_notify_remain, 1),
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("are you there?"));
        Intent chat = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("40001", chat.getStringExtra("contactId"));
        assertTrue(String.valueOf(shown.sound).endsWith("/" + R.raw.breeding));
        assertTrue(shadowOf((Vibrator) AppStart.app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // the chat the notification opens: its own messages post nothing, another chat's do
        manager.cancelAll();
        ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        im.deliver("40001", "p2p:10000:40001", "Content-Type: text/plain\r\n\r\nstill there?");
        assertNothingPosted(notifications);
        im.deliver("40002", "p2p:10000:40002", "Content-Type: text/plain\r\n\r\nfrom 40002");
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notifications.size() == 1;
            }
        });
        open.pause().stop().destroy();

        // nor does a conversation set to no-disturb
        ImStart.rest();
        assertTrue(NoDisturbManager.INSTANCE.setNoDisturb("p2p:10000:40003", true));
        manager.cancelAll();
        im.deliver("40003", "p2p:10000:40003", "Content-Type: text/plain\r\n\r\nquiet please");
        assertNothingPosted(notifications);

        newMessage.performClick();
        assertFalse(sound.isEnabled());
        assertFalse(vibrate.isEnabled());
        manager.cancelAll();
        im.deliver("40001", "p2p:10000:40001", "Content-Type: text/plain\r\n\r\nhello?");
        assertNothingPosted(notifications);
    }

    private static void assertNothingPosted(ShadowNotificationManager notifications) throws Exception {
        long end = System.currentTimeMillis() + 1500; // notifications wait for a second of quiet
        while (System.currentTimeMillis() < end) {
            ImStart.pump();
            Thread.sleep(50);
        }
        assertEquals(0, notifications.size());
    }
}
