/*
 * Plays media marked in a quiz stem through the exam media view and checks layout, playback, the
 * volume dialog and the full-screen hand-off. A class-level setup points the teacher component's
 * media_base_url at the RestServer. playStem then seeds that server with a media record and its
 * URL list, builds the stem with QuizVideoContentView.create, taps the cover and waits for the
 * Playing state. The current player is read by reflection from the MediaPlayerController
 * singleton, so a test can tell when full screen has replaced it with another instance.
 */
package com.nd.hy.android.ele.exam.media;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.slp.teacher.component.SlpTeacherComponent;
import com.nd.hy.android.ele.exam.media.platform.MediaPlayerController;
import com.nd.hy.android.ele.exam.media.view.ExamVideoFullScreenActivity;
import com.nd.hy.android.ele.exam.media.view.QuizVideoContentView;
import com.nd.hy.ele.exam.media.R;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.standin.RestServer;
import com.nd.testsupport.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.nd.testsupport.AppStart.assertApart;
import static com.nd.testsupport.AppStart.assertUsable;
import static com.nd.hy.android.video.testsupport.Playback.playUntil;
import static com.nd.hy.android.video.testsupport.Playback.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: a question stem with a media mark shows the exam media view; its cover plays the video in place and in full screen, or the audio in its bar. */
@RunWith(RobolectricTestRunner.class)
public class QuizVideoTest {

    /**
     * The two ids only tie each stem mark to its record in the server store.
     */
    private static final String VIDEO_ID = "0f8c2d4e-6a1b-4c3d-9e5f-7a8b9c0d1e2f";
    private static final String AUDIO_ID = "5b7e9a1c-3d2f-4e6a-8b0c-1d3e5f7a9b2c";

    /** The exam media platform's setting, read when the app starts. */
    @BeforeClass
    public static void platform() throws Exception {
        AppStart.pointProperty(SlpTeacherComponent.ID_SLP_TEACHER_COMPONENT, "media_base_url", AppStart.server().baseUrl());
    }

    @Test
    public void questionVideoPlaysInPlaceAndInFullScreen() throws Exception {
        // Video type 2 with an mp4 file; the audio test uses type 1 with an mp3.
        View stem = playStem(VIDEO_ID, 2, "stem.mp4");
        VideoPlayer inPlace = player();
        FragmentActivity activity = (FragmentActivity) stem.getContext();

        // the stem's texts are readable, apart, and the player's buttons show
        TextView upper = stem.findViewById(R.id.tv_quiz_content_up);
        // The upper stem text must not be drawn in white.
        assertNotEquals(Color.WHITE, upper.getCurrentTextColor());
        assertApart(upper, stem.findViewById(R.id.tv_quiz_content_down));
        assertUsable(stem.findViewById(R.id.btn_volume_ctrl));
        // the volume dialog's slider is wide enough to drag
        stem.findViewById(R.id.btn_volume_ctrl).performClick();
        AppStart.idle();
        Dialog volume = ShadowDialog.getLatestDialog();
        // The slider must be at least 200 dp wide: 200 times density, for example 400 px at
        // density 2.
        assertTrue(volume.findViewById(R.id.sb_volume).getWidth() >= 200 * activity.getResources().getDisplayMetrics().density);
        volume.dismiss();
        assertUsable(stem.findViewById(R.id.btn_stop));
        // The full-screen button is a player plugin, found by its id string and not by R.id.
        View fullScreenButton = inPlace.getPluginCore().getPlugin("@+id/video_full_screen").getContentView();
        assertUsable(fullScreenButton);
        fullScreenButton.performClick();
        // The click only records the start intent, so the full-screen activity is built from it
        // and set up through resume.
        Intent fullScreen = shadowOf(activity).getNextStartedActivity();
        final ExamVideoFullScreenActivity screen = Robolectric.buildActivity(ExamVideoFullScreenActivity.class, fullScreen).setup().get();
        // Full screen must release the in-place player and create a new one that reaches Playing;
        // player() is read again each time because the singleton's field changes.
        playUntil(() -> inPlace.isReleased() && player() != inPlace && player().getVideoState() == VideoState.Playing);
        // The full-screen layout's video frame must hold at least one child view.
        assertTrue(((ViewGroup) screen.findViewById(R.id.fl_video)).getChildCount() > 0);
    }

    @Test
    public void questionAudioPlaysInItsBar() throws Exception {
        View stem = playStem(AUDIO_ID, 1, "stem.mp3");
        playUntil(() -> { // the bar's time shows once the player's plugins are laid in, after playing began
            TextView time = stem.findViewById(R.id.tv_time);
            // The bar's time must end in 0:20, which matches the 20000 passed to serve.
            return time != null && time.isShown() && time.getText().toString().endsWith("0:20");
        });
        assertEquals(View.VISIBLE, stem.findViewById(R.id.btn_ctrl).getVisibility());
        // the cover hides with its layer, leaving the bar free
        assertFalse(stem.findViewById(R.id.iv_front_cover).isShown());
    }

    @Test
    public void openingTheVolumeDialogKeepsTheVolume() throws Exception {
        View stem = playStem(VIDEO_ID, 2, "stem.mp4");
        FragmentActivity activity = (FragmentActivity) stem.getContext();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Sets music volume to 7 with no flags; opening the dialog must leave it at 7.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        // The button is tapped only after it is laid in and shown.
        playUntil(() -> stem.findViewById(R.id.btn_volume_ctrl) != null && stem.findViewById(R.id.btn_volume_ctrl).isShown());
        AppStart.tap(activity, stem.findViewById(R.id.btn_volume_ctrl));
        AppStart.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void markClosingItsParagraphLeavesNoTextBelow() throws Exception {
        FragmentActivity activity = AppStart.launchMain().get();
        // The media mark closes the paragraph, so no text follows it; the lower text view must be
        // GONE instead of showing an empty line.
        View stem = QuizVideoContentView.create(activity, "<span><p>Watch {video:" + VIDEO_ID + "}</p></span>");
        assertEquals(View.GONE, stem.findViewById(R.id.tv_quiz_content_down).getVisibility());
    }

    /**
     * Shows a stem marking media of the given id and type, served from the stand-in, taps its cover and waits until
     * it plays (each id keeps its type: the exam media stores what the platform gave).
     */
    private static View playStem(String id, int videoType, String file) throws Exception {
        // serve returns a base URL, and the file name is appended to it; the 20000 is what the
        // audio test later reads back as 0:20.
        String url = serve(file, 20000) + file;
        final RestServer server = AppStart.server();
        Map<String, Object> video = new HashMap<>();
        video.put("id", id);
        video.put("video_type", videoType);
        Map<String, Object> urls = new HashMap<>();
        // Each URL entry has type 2, quality 1 and a single URL.
        urls.put("type", 2);
        urls.put("quality", 1);
        urls.put("urls", Collections.singletonList(url));
        // Both store entries are keyed by the media id; each put replaces whatever an earlier call
        // stored under that key.
        server.store.put("media.videos", Collections.singletonMap(id, video));
        server.store.put("media.video_urls", Collections.singletonMap(id, Collections.singletonList(urls)));

        FragmentActivity activity = AppStart.launchMain().get();
        final View stem = QuizVideoContentView.create(activity, "Watch {video:" + id + "} and answer.");
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(stem);

        playUntil(() -> stem.findViewById(R.id.iv_front_cover) != null);
        View cover = stem.findViewById(R.id.iv_front_cover);
        // The cover must be at least 48 dp tall, for example 96 px at density 2.
        assertTrue(cover.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        cover.performClick();
        playUntil(() -> player() != null && player().getVideoState() == VideoState.Playing);
        return stem;
    }

    /**
     * Reads the controller singleton's field named player: null until a player exists, and a
     * different instance after a full-screen switch.
     */
    private static VideoPlayer player() {
        return ReflectionHelpers.getField(MediaPlayerController.getInstance(), "player");
    }
}
