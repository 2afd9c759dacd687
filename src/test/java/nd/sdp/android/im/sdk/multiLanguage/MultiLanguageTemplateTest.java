package nd.sdp.android.im.sdk.multiLanguage;

import android.view.View;

import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.standin.im.ImRestServer;
import com.nd.testsupport.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.concurrent.Callable;

import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

/**
 * Job 8: a message that carries a language template (template id, supported languages, parameters that name
 * translated resources) shows in the reader's language in the recent list, from the language service's template
 * and resources.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiLanguageTemplateTest extends WithImServer {
    private final Locale locale = Locale.getDefault();

    /** The IM component reads its service settings when the app starts. */
    @BeforeClass
    public static void pointSettings() throws Exception {
        AppStart.pointServiceSetting("com.nd.social.im", "im_rest_url", ImRestServer.baseUrl(AppStart.server()));
    }

    @After
    public void stop() {
        Locale.setDefault(locale);
    }

    @Test
    public void templatedMessageShowsInTheReadersLanguage() throws Exception {
        Locale.setDefault(Locale.US);
        im = ImStart.server();
        ImRestServer lang = ImRestServer.install(ImStart.rest());
        lang.putTemplate("t7", "en-US", "${who} marked your exam: ${result}");
        lang.putTemplate("t7", "fr-FR", "${who} a corrigé votre examen : ${result}");
        lang.putResource("12", "en-US", "passed");
        lang.putResource("12", "fr-FR", "réussi");
        ImStart.startIm();

        MainContainerActivity main = AppStart.launchMain().get();
        final View page = AppStart.openTab(main, "Messages");
        im.deliver("20007", "p2p:10000:20007", "Content-Type: text/plain\r\nLanguage-Template: t7\r\n"
                + "Support-Languages: zh-CN,en\r\nLanguage-Parameter: {\"who\":\"Li\",\"result\":\"#12#\"}\r\n\r\n"
                + "Li 批改了你的试卷：通过");
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppStart.texts(page).contains("Li marked your exam: passed");
            }
        });
    }
}
