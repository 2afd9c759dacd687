package com.nd.hy.android.video.player;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.video.player.view.VideoPlayerActivity;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.mp.MPEngine;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;

import static com.nd.testsupport.AppStart.assertUsable;
import static com.nd.hy.android.video.testsupport.Playback.playUntil;
import static com.nd.hy.android.video.testsupport.Playback.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: play a video page from its cmp:// page: it plays, pauses, seeks, and going back releases it and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {

    @Test
    public void videoPagePlaysPausesSeeksAndCloses() throws Exception {
        String url = serve("lesson.mp4", 60000) + "lesson.mp4";
        Activity main = AppStart.launchMain().get();
        AppFactory.instance().goPage(main, "cmp://com.nd.hy.android.video.video/play?title=Lesson&videoUrl=" + URLEncoder.encode(url, "UTF-8"));
        ActivityController<VideoPlayerActivity> page = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final VideoPlayer player = ReflectionHelpers.getField(page.get().getPlayer(), "videoPlayer");
        playUntil(() -> player.getVideoState() == VideoState.Playing);
        // the stream reports it is buffered (the host's MediaPlayer sends no buffering updates)
        MPEngine engine = (MPEngine) player.getEngine();
        engine.getMpEventHandler().onBufferingUpdate(engine.getMediaPlayer(), 100);

        // the first-play guide tells what to do, and a tap on it closes it
        final Plugin guidePlugin = player.getPluginCore().getPlugin("@+id/video_doc_guide");
        playUntil(guidePlugin::isVisible);
        View guide = guidePlugin.getContentView();
        assertFalse(AppStart.texts(guide).isEmpty());
        guide.performClick();
        // the error view, hidden as it is made, stays hidden while the video plays
        assertFalse(player.getPluginCore().getPlugin("@+id/video_error").getContentView().isShown());
        assertUsable(player.getToolBarView().findViewById(R.id.btn_stop));
        assertUsable(player.getPluginCore().getPlugin("@+id/video_stop").getContentView().findViewById(R.id.btn_stop));

        player.getToolBarView().findViewById(R.id.btn_ctrl).performClick();
        playUntil(() -> player.getVideoState() == VideoState.Pause);
        // paused, the play button over the video plays it again
        View play = player.getPluginCore().getPlugin("@+id/video_play_ctrl").getContentView();
        assertUsable(play);
        play.performClick();
        playUntil(() -> player.getVideoState() == VideoState.Playing);

        SeekBar seekBar = player.getToolBarView().findViewById(R.id.sb_video);
        seekBar.setProgress(30);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        playUntil(() -> player.getVideoState() == VideoState.Playing && player.getPosition() >= 30000);

        page.get().onBackPressed();
        playUntil(player::isReleased);
        assertTrue(page.get().isFinishing());
        assertEquals(VideoState.Finish, player.getVideoState());
    }
}
