/*
 * Checks the photo viewer opened through PhotoViewPagerManager in two ways. With a config, it
 * opens its own ContainerActivity and the test builds that activity from the intent the chat
 * started. Without one, the test expects the viewer's views inside the chat activity itself.
 * Pictures come from a PNG written to the cache directory, a missing file, or a local socket that
 * accepts the request but never answers. Each test then checks which of the picture, error and
 * progress views is shown.
 */
package com.nd.android.sdp.common.photoviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.listener.FinishListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /** A chat picture opened in the viewer (as IM's picture items do): its own activity shows the picture, a tap closes it. */
    @Test
    public void showsThePictureAndClosesOnTap() throws Exception {
        FragmentActivity chat = Robolectric.setupActivity(FragmentActivity.class);
        ArrayList<Info> pictures = new ArrayList<>();
        // A file URL to a generated PNG, used as both the preview and the full picture.
        String url = "file://" + picture("one.png").getPath();
        pictures.add(PicInfo.newBuilder().previewUrl(url).url(url).build());
        // A one-slot array lets the anonymous listener record that onFinish ran.
        final boolean[] finished = {false};
        PhotoPagerConfig config = new PhotoPagerConfig.Builder().build();

        PhotoViewPagerFragment viewer = PhotoViewPagerManager.startView(chat, pictures, config);
        viewer.setOnFinishListener(new FinishListener() {
            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        // With a config, the viewer starts its own ContainerActivity, which the test builds from
        // the started intent.
        Intent open = shadowOf(chat).getNextStartedActivity();
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, open).setup().get();
        AppStart.idle();

        final View scale = container.findViewById(R.id.ivScale);
        assertNotNull(scale);
        AppStart.await(() -> scale.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, container.findViewById(R.id.tvError).getVisibility());

        // exit must call the finish listener and finish the container activity, as the next two
        // assertions check.
        viewer.exit();
        assertTrue(finished[0]);
        assertTrue(container.isFinishing());
    }

    /** A page whose file is missing shows the error instead of a picture. */
    @Test
    public void missingFileShowsTheError() throws Exception {
        FragmentActivity chat = Robolectric.setupActivity(FragmentActivity.class);
        ArrayList<Info> pictures = new ArrayList<>();
        pictures.add(PicInfo.newBuilder().url("file:///no/such/picture.png").build());

        // With no config, the viewer's views are then looked up directly in the chat activity.
        PhotoViewPagerManager.startView(chat, null, pictures, 0, null);
        AppStart.idle();

        final View error = chat.findViewById(R.id.tvError);
        // The error view shows once loading the missing file has failed.
        AppStart.await(() -> error.getVisibility() == View.VISIBLE);
    }

    /** A picture still downloading shows a small ring in the middle of the black page, with its percentage in a light colour. */
    @Test
    public void downloadShowsASmallRingWithALightPercentage() throws Exception {
        FragmentActivity chat = Robolectric.setupActivity(FragmentActivity.class);
        ServerSocket stalled = new ServerSocket(0); // takes the request and never answers
        ArrayList<Info> pictures = new ArrayList<>();
        pictures.add(PicInfo.newBuilder().url("http://127.0.0.1:" + stalled.getLocalPort() + "/big.png").build());

        PhotoViewPagerManager.startView(chat, null, pictures, 0, null);
        AppStart.idle();

        View ring = chat.findViewById(R.id.cpvProgress);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rlProgress).getVisibility());
        // The ring must have a height and be under a quarter of the pager's width; for example, a
        // 1080-wide pager allows a ring under 270 wide.
        assertTrue(ring.getHeight() > 0 && ring.getWidth() < chat.findViewById(R.id.vpPhoto).getWidth() / 4);
        assertTrue(Color.luminance(((TextView) chat.findViewById(R.id.tvProgress)).getCurrentTextColor()) > 0.5f);
        // Closed only after the assertions, so the request stays unanswered while they run.
        stalled.close();
    }

    /**
     * Writes a 40 by 30 PNG filled with one colour into the cache directory, replacing any file of
     * that name, and returns the file.
     */
    private static File picture(String name) throws Exception {
        File file = new File(AppStart.app().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), AppStart.png(40, 30, 0xff336699));
        return file;
    }
}
