/*
 * Tests AudioToTextActivity. It is opened through its start method with a generated AMR file path
 * and an md5 key, shows recognised text or a failure text, and stores results in AudioResultDao
 * under that key. The system property SpeechRecognizer.TRANSCRIPT_SETTING decides what the
 * recogniser returns; a test sets it, and tearDown clears it. Results arrive asynchronously, so
 * the helpers poll with short sleeps while draining the main looper.
 */
package com.nd.audio.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.audio.transform.db.AudioResultDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AudioToTextTest {

    /**
     * Runs after each test, so a transcript set in one test cannot reach the next. The no-speech
     * test depends on the property being unset.
     */
    @After
    public void tearDown() {
        System.clearProperty(SpeechRecognizer.TRANSCRIPT_SETTING);
    }

    /** A voice message opened for conversion (as IM's long-click item does) shows the text on a panel of its own (the screen is see-through) and caches it by md5. */
    @Test
    public void convertsAndCachesTheText() throws Exception {
        // The recogniser returns this text, as the assertions below expect.
        System.setProperty(SpeechRecognizer.TRANSCRIPT_SETTING, "see you at nine");
        AudioToTextActivity activity = open(amrFile(), "md5-a");

        TextView content = waitVisible(activity, R.id.tv_audio_translate_content);
        assertEquals("see you at nine", content.getText().toString());
        // The panel is the text view's parent. It needs an opaque background, because the screen
        // behind it is see-through.
        Drawable panel = ((View) content.getParent()).getBackground();
        assertTrue(panel != null && panel.getOpacity() == PixelFormat.OPAQUE);
        // Storage may finish after the text shows, so the cache is polled rather than read once.
        assertEquals("see you at nine", waitCached("md5-a"));
    }

    /** No speech recognised: the failure text shows and nothing is cached. */
    @Test
    public void noSpeechShowsTheErrorAndCachesNothing() throws Exception {
        // No transcript property is set, so nothing is recognised.
        AudioToTextActivity activity = open(amrFile(), "md5-b");

        TextView failed = waitVisible(activity, R.id.tv_audio_convert_failed);
        assertEquals(activity.getString(R.string.audio_sdk_audio_no_data_failed), failed.getText().toString());
        // A failed recognition leaves no row for md5-b.
        assertNull(AudioResultDao.queryResult(activity, "md5-b"));
    }

    /** A cached result is shown again without asking the recognizer. */
    @Test
    public void cachedResultIsShownWithoutRecognizing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No transcript property is set in this test. If the recogniser were asked, the failure
        // text would show, so the expected text can only come from this stored row.
        AudioResultDao.saveResult(app, "md5-c", "from the cache");

        TextView content = waitVisible(open(amrFile(), "md5-c"), R.id.tv_audio_translate_content);
        assertEquals("from the cache", content.getText().toString());
    }

    /**
     * Builds the activity from the intent that start fired, so it receives the path and md5
     * extras.
     */
    private static AudioToTextActivity open(File amr, String md5) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        AudioToTextActivity.start(caller, amr.getPath(), md5);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(AudioToTextActivity.class, started).setup().get();
    }

    /**
     * Each call creates a new temp file with a unique name.
     */
    private static File amrFile() throws Exception {
        File file = File.createTempFile("voice", ".amr");
        FileOutputStream out = new FileOutputStream(file);
        // A 6-byte header followed by 50 blocks of 1 + 31 bytes gives 6 + 50 × 32 = 1606 bytes.
        out.write("#!AMR\n".getBytes("US-ASCII"));
        for (int i = 0; i < 50; i++) {
            out.write(0x3C);
            out.write(new byte[31]);
        }
        out.close();
        return file;
    }

    /**
     * Tries up to 100 rounds of a 20 ms sleep plus a looper idle, about 2 s. The final assert
     * makes a timeout fail with a clear message.
     */
    private static TextView waitVisible(AudioToTextActivity activity, int id) throws InterruptedException {
        TextView view = (TextView) activity.findViewById(id);
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            // Runs UI tasks posted by background work, such as showing the result view.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
        return view;
    }

    /**
     * Polls the dao for up to about 2 s. It returns null if no row appears in that time.
     */
    private static String waitCached(String md5) throws InterruptedException {
        String result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(20);
            result = AudioResultDao.queryResult(RuntimeEnvironment.getApplication(), md5);
        }
        return result;
    }
}
