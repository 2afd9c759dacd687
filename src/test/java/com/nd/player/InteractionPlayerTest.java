/*
 * Plays an interaction downloaded from the content service. The archive holds an Animate.xml
 * listing two frames plus those frame files. The first test requests playback from the main
 * activity and taps the download-continue button. It then builds the player from the app's next
 * started intent and advances the main looper until the player finishes. The second test plants
 * the first half of the archive as a .tmp file and reruns the first test. The stored download must
 * then equal the whole archive.
 */
package com.nd.player;

import android.app.Activity;
import android.os.Looper;

import com.nd.player.activity.InteractionPlayerActivity;
import com.nd.player.interaction.InteractionFileManager;
import com.nd.smartcan.content.CsManager;
import com.nd.standin.RestServer;
import com.nd.standin.im.ContentServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: an interaction is downloaded from the content service, unzipped, played frame by frame, and its screen closes. */
@RunWith(RobolectricTestRunner.class)
public class InteractionPlayerTest {

    /**
     * The same content id keys the server entry and names the local files: interaction/<id>.tmp,
     * interaction/<id> and interaction/unzipped/<id>/.
     */
    private static final String DENTRY = "6d1f0c3a-2b4e-4f5a-8c7d-9e0f1a2b3c4d";

    @Test
    public void interactionDownloadsUnzipsPlaysAndCloses() throws Exception {
        RestServer server = AppStart.server();
        ContentServer.install(server).put(DENTRY, "/interactions/lesson.zip", zipped());
        Activity main = AppStart.launchMain().get();
        // Settling first lets the app's start set its own content address; setting the base URL
        // earlier would be overwritten.
        nd.sdp.android.im.testsupport.ImStart.settle(); // the app's start sets the content service's address first
        CsManager.setBaseUrl(ContentServer.baseUrl(server));
        PlayerManager.getInstance().playInteraction(main, DENTRY);
        AppStart.idle();
        // not on Wi-Fi: the user agrees to download
        ShadowDialog.getLatestDialog().findViewById(PlayerResources.IdRes2.tv_download_continue).performClick();
        // The player is launched through the app context, so its intent is read from the app's
        // shadow, not from main.
        ActivityController<InteractionPlayerActivity> player = Robolectric.buildActivity(InteractionPlayerActivity.class,
                shadowOf(AppStart.app()).getNextStartedActivity()).setup();

        // Each poll moves the virtual clock 100 ms, so the frames advance until the player
        // finishes itself.
        AppStart.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return player.get().isFinishing();
        });
        // f2.png is the last frame in the archive; finding it on disk shows the archive was
        // unzipped in full.
        assertTrue(new File(main.getFilesDir(), "interaction/unzipped/" + DENTRY + "/f2.png").exists());
    }

    @Test
    public void aDownloadCutOffHalfWayEndsWithTheWholeFile() throws Exception {
        // The file manager is a per-process singleton, so clearing it makes a new one for this
        // test's app. Clearing it again in finally keeps later tests off it.
        Field files = InteractionFileManager.class.getDeclaredField("instance"); // one a process: made for this app
        files.setAccessible(true);
        files.set(null, null);
        byte[] whole = zipped();
        File interrupted = new File(AppStart.app().getFilesDir(), "interaction/" + DENTRY + ".tmp");
        interrupted.getParentFile().mkdirs();
        // Writes only the first half of the archive; for example, a 400-byte archive leaves a
        // 200-byte .tmp file.
        Files.write(interrupted.toPath(), Arrays.copyOf(whole, whole.length / 2));
        try {
            interactionDownloadsUnzipsPlaysAndCloses();
        } finally {
            files.set(null, null);
        }
        // The finished file has no .tmp suffix and must equal the archive byte for byte, which
        // needs zipped() to give the same bytes on every call.
        assertArrayEquals(whole, Files.readAllBytes(new File(interrupted.getParentFile(), DENTRY).toPath()));
    }

    private static byte[] zipped() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // The ZipOutputStream wraps the in-memory buffer, and close() writes the zip's central
        // directory before the bytes are read.
        ZipOutputStream zip = new ZipOutputStream(zipped);
        zip.putNextEntry(entry("Animate.xml"));
        zip.write("<Animate frameRate=\"10\"><Frame src=\"f1.png\"/><Frame src=\"f2.png\"/></Animate>".getBytes("UTF-8"));
        for (String frame : new String[]{"f1.png", "f2.png"}) {
            zip.putNextEntry(entry(frame));
            zip.write(new byte[]{1, 2, 3});
        }
        zip.close();
        return zipped.toByteArray();
    }

    private static ZipEntry entry(String name) {
        ZipEntry entry = new ZipEntry(name);
        // Without a set time, each entry takes the current clock when it is written, so two builds
        // of the archive could differ.
        entry.setTime(1577836800000L); // the same bytes each time it is built
        return entry;
    }
}
