/*
 * Pauses and later resumes music from other apps around voice playback. Each action first
 * broadcasts a media button down and up to the package named in the system's media_button_receiver
 * setting, then, if the music state has not changed, injects the same key through Instrumentation
 * on a background thread. A static flag links the two: resumeMusic acts only after pauseMusic
 * found music playing.
 */
package com.nd.android.common.widget.player;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.KeyEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaButtonHelper {

    /**
     * One worker thread, so injected keys run one at a time, in the order they were sent.
     */
    private static ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    /**
     * Set when a pause finds music active and cleared when resumeMusic plays it again, so music
     * that was not playing is never started.
     */
    private static boolean sMusicActive;

    public static void pauseMusic(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isMusicActive()) {
            sMusicActive = true;
            // 先以媒体按键广播暂停后台音乐，仍在播放时再模拟按键
            sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PAUSE);
            // One receiver package, compared by name, is left out of the key injection; it still
            // gets the broadcast.
            String musicPlayerPkgName = getMediaButtonReceiverPackage(context);
            if (!"com.kugou.android".equals(musicPlayerPkgName) && audioManager.isMusicActive()) {
                sendKeyAsync(context, KeyEvent.KEYCODE_MEDIA_PAUSE);
            }
        }
    }

    private static String getMediaButtonReceiverPackage(Context context) {
        String musicPlayerPkgName;
        try {
            // Any failure here gives an empty package name instead of an exception, and the
            // broadcasts are still sent with it.
            String receiver = Settings.System.getString(context.getContentResolver(),
                    "media_button_receiver");
            ComponentName eventReceiver = ComponentName.unflattenFromString(receiver);
            musicPlayerPkgName = eventReceiver.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            musicPlayerPkgName = "";
        }
        return musicPlayerPkgName;
    }

    public static void resumeMusic(Context context) {
        // Cleared before sending, so a second resumeMusic without a new pause does nothing.
        if (sMusicActive) {
            sMusicActive = false;
            sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PLAY);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Checked right after the broadcast; if music is still silent, the key is injected as
            // well.
            if (!audioManager.isMusicActive()) {
                sendKeyAsync(context, KeyEvent.KEYCODE_MEDIA_PLAY);
            }
        }
    }

    /**
     * Sends a down event and then an up event to the receiver package. Nothing is sent unless
     * music is active at that moment or the key is play.
     */
    private static void sendMediaKey(Context context, int keyCode) {
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Pause is skipped when nothing plays, but play is always sent, since resuming starts
            // from silence.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || audioManager.isMusicActive()) {
                String musicPlayerPkgName = getMediaButtonReceiverPackage(context);
                KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                Intent intent1 = new Intent(Intent.ACTION_MEDIA_BUTTON);
                intent1.putExtra(Intent.EXTRA_KEY_EVENT, key);
                intent1.setPackage(musicPlayerPkgName);
                context.sendBroadcast(intent1);

                KeyEvent key2 = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
                Intent intent2 = new Intent(Intent.ACTION_MEDIA_BUTTON);
                intent2.putExtra(Intent.EXTRA_KEY_EVENT, key2);
                intent2.setPackage(musicPlayerPkgName);
                context.sendBroadcast(intent2);
            }
        }
    }

    private static void sendKeyAsync(final Context context, final int keyCode) {
        if (context != null) {
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Instrumentation inst = new Instrumentation();
                        // sendKeyDownUpSync waits until the key is handled, so it runs on the
                        // executor rather than the caller's thread; failures are printed and
                        // dropped.
                        inst.sendKeyDownUpSync(keyCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
