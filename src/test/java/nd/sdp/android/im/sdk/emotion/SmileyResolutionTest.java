package nd.sdp.android.im.sdk.emotion;


import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.standin.RestServer;
import com.nd.standin.im.EmotionServer;
import com.nd.testsupport.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.InstalledEmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: a smiley code in a chat ("smiley://[package:id]") shows the picture of the user's installed emotion package
 * when the package is there, else the emotion service's picture for that code.
 */
@RunWith(RobolectricTestRunner.class)
public class SmileyResolutionTest {

    /** The emotion service's setting, read when the app starts. */
    @BeforeClass
    public static void emotionService() throws Exception {
        AppStart.pointServiceSetting("com.nd.social.im", "im_emotion_url", EmotionServer.baseUrl(RestServer.start(0)));
    }

    @Test
    public void installedPackageGivesItsFileOtherCodesTheServicePicture() throws Exception {
        AppStart.app();
        ImStart.signIn(10000);
        EmotionServer emotions = EmotionServer.install(AppStart.server());
        byte[] wave = {'G', 'I', 'F', '8', '9', 'a', 1};
        emotions.putSmiley("[cats:wave]", "image/gif", wave, new byte[]{'t'});

        File dir = InstalledEmotion.dogs("gif", wave);

        assertEquals("file://" + dir.getPath() + "/res/bark.gif", ContentTextUtils.resolveImageUrl("smiley://[dogs:b1]", 240));

        String url = ContentTextUtils.resolveImageUrl("smiley://[cats:wave]", 240);
        assertTrue(url, url.startsWith(EmotionServer.baseUrl(AppStart.server()) + "/emot?"));
        // brackets escaped as the image loader sends them
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace("[", "%5B").replace("]", "%5D")).openConnection();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            got.write(b);
        }
        in.close();
        assertTrue(Arrays.equals(wave, got.toByteArray()));
    }
}
