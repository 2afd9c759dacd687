package com.nd.hy.android.video.player;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.video.player.converter.PageUriPlayDataParser;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.view.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDevTest {
    @Test
    public void plays() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        java.io.File dir = java.nio.file.Files.createTempDirectory("media").toFile();
        java.nio.file.Files.write(new java.io.File(dir, "v.mp4").toPath(), new byte[2048]);
        com.nd.standin.RestServer server = com.nd.standin.media.MediaHandlers.register(com.nd.standin.RestServer.start(0), dir);
        String url = server.baseUrl() + "/media/files/v.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 10));
        Map<String, String> m = new HashMap<>();
        m.put("videoUrl", url); m.put("title", "T");
        PlayData data = PageUriPlayDataParser.parse(m);
        Intent intent = new Intent().putExtra("event", data);
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20); }
        dump(c.get().findViewById(android.R.id.content), "");
        com.nd.sdp.ele.android.video.VideoPlayer p = (com.nd.sdp.ele.android.video.VideoPlayer) com.nd.hy.android.plugin.frame.core.PluginFrame.getInstance().getPluginApplication("com.nd.sdp.ele.android.video.VideoPlayer1").getHostReference().get();
        System.out.println("STATE " + p.getVideoState() + " pos=" + p.getPosition() + " dur=" + p.getDuration() + " videos=" + p.getVideoList().size() + " engine=" + p.getEngine());
    }
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? Integer.toHexString(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
