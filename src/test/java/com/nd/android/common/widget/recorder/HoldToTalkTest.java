/*
 * Robolectric tests of the hold-to-talk recorder. setUp grants permissions, puts a button in a
 * plain activity and attaches the recorder built from a config. The config's path provider points
 * at voice.amr, and its popup subclass captures the path passed to onRecordFinished. Each test
 * dispatches touch events with chosen times, then checks the popup views, the file and the
 * captured path.
 */
package com.nd.android.common.widget.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordHelper;
import com.nd.android.common.widget.recorder.library.PopupRecordUi;
import com.nd.android.common.widget.recorder.library.RecordPathProvider;
import com.nd.android.common.widget.recorder.library.RecordResources;
import com.nd.android.common.widget.recorder.library.RecordTouchListener;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer2;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.testsupport.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HoldToTalkTest {

    private Activity chat;
    private Button talk;
    private File voice;
    /**
     * Stays null unless the recorder reports a finished recording.
     */
    private String finished;
    private PopupRecordUi popup;

    @Before
    public void setUp() {
        // Granted before the recorder exists, so recording is permitted in every test.
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat = Robolectric.setupActivity(Activity.class);
        talk = new Button(chat);
        chat.setContentView(talk);
        voice = new File(chat.getFilesDir(), "voice.amr");
        // The recorder (as the chat's bottom bar sets it up): 1 s to 2 min, popup on the chat window.
        AudioRecordConfig config = new AudioRecordConfig.Builder()
                .setMaxRecordTime(120000L)
                .setMinRecordTime(1000L)
                .setPressDelay(300L)
                .setFileNameGenerator(new RecordPathProvider() {
                    @Override
                    public String getRecordPath() {
                        // Every recording goes to the same voice.amr file, so each test checks
                        // that one file.
                        return voice.getPath();
                    }
                })
                .setRecordUi(popup = new PopupRecordUi(chat) {
                    @Override
                    public void onRecordFinished(String path) {
                        // The super call keeps the popup's own finishing behaviour before the path
                        // is captured.
                        super.onRecordFinished(path);
                        finished = path;
                    }
                }).build();
        // The returned listener is what turns touches on the button into recording.
        RecordTouchListener recorder = AudioRecordHelper.createRecorder(config);
        talk.setOnTouchListener(recorder);
    }

    /** Hold the button (the popup's hints show with room under the volume, also when slid up to cancel), release after 3 s: the voice file is handed over and plays back. */
    @Test
    public void holdToTalkRecordsAndPlaysBack() {
        // ShadowMediaPlayer needs media info registered for the path; the 3000 ms length matches
        // the 3 s hold below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        View hints = popup.getPopupWindow().getContentView();
        // Idling lets the popup lay out, so view heights are real when asserted.
        AppStart.idle();
        assertTrue(hints.findViewById(RecordResources.ViewIds.tvMoveFingerHint).getHeight() > 0);
        // Moving up from y 10 to y -200 at 1 s is the slide-up gesture, which must show the cancel
        // image.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, -200, 0));
        AppStart.idle();
        assertTrue(hints.findViewById(RecordResources.ViewIds.ivCancel).getHeight() > 0);
        View release = hints.findViewById(RecordResources.ViewIds.tvReleaseHint);
        // The release hint must have a height and end inside the popup's content, not be clipped
        // below it.
        assertTrue(release.getHeight() > 0 && release.getBottom() <= hints.getHeight());
        // Released at 3000 ms with the finger back at y 10; the test then expects a finished
        // recording.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals(voice.getPath(), finished);
        assertTrue(voice.exists());

        // Playback of the finished path must start, and then stop, through the helper's static
        // player state.
        AudioRecordHelper.startPlayback(chat, new AudioRecordPlayerConfig.Builder(chat).setPath(finished).build());
        assertTrue(AudioRecordPlayer2.isPlaying());
        AudioRecordHelper.stopPlayback();
        assertFalse(AudioRecordPlayer2.isPlaying());
    }

    /** Released under the minimum length: the recording is dropped with the "too short" message. */
    @Test
    public void tooShortRecordingIsDropped() {
        // A 400 ms clip released at 400 ms is below the 1000 ms minimum set in setUp.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(400, 0));

        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 10, 10, 0));

        // A too-short recording means no callback, no file left on disk, and the too-short toast
        // text.
        assertEquals(null, finished);
        assertFalse(voice.exists());
        assertEquals(chat.getString(RecordResources.StringIds.audio_record_too_short), ShadowToast.getTextOfLatestToast());
    }
}
