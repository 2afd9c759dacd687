package com.nd.module_im.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.module_im.appFactoryComponent.testsupport.ImEvents;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.qrcode.activity.LoginConfirmActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.standin.RestServer;
import com.nd.standin.im.ImRestServer;
import com.nd.standin.imsocial.ChannelHandler;
import com.nd.standin.imsocial.GroupServer;
import com.nd.standin.imsocial.PspServer;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.testsupport.ImStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: a code scanned by the QR component (its "qrcode_processcontent" event) opens what it names: a group the
 * user is not in opens its join page, an official account its info page (one the server doesn't know, a toast that
 * says so), and a web-login code the login confirmation, which tells the channel who scanned it and, on confirm,
 * hands it a clone of the user's sign-in (a channel that is gone fails and offers a new scan); text that is no IM
 * link opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    private static final String IM = "com.nd.social.im";

    private static void scan(Activity host, String content) {
        MapScriptable param = new MapScriptable();
        param.put("result", true);
        param.put("content", content);
        AppFactory.instance().triggerEventSync(host, "qrcode_processcontent", param);
    }

    /** The screen that a scanned code opens (the actions look things up in the background first). */
    private static Intent opened(final Activity host, String content) throws Exception {
        scan(host, content);
        final Intent[] next = new Intent[1];
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(host).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** The IM web services' address: a service setting, which the app reads when it starts. */
    @BeforeClass
    public static void imServices() throws Exception {
        AppStart.pointServiceSetting(IM, "im_rest_url", ImRestServer.baseUrl(AppStart.server()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scannedCodesOpenWhatTheyName() throws Exception {
        RestServer server = AppStart.server();
        // the user signed in on the phone, with the token that the web page gets a clone of
        ImStart.signIn(10000);
        ChannelHandler.install(server, "/im", "/uc");
        Map<String, Object> channels = new HashMap<>();
        final Map<String, Object> channel = new HashMap<>();
        channel.put("app_name", "Web Class");
        channels.put("ch1", channel);
        server.store.put("channels", channels);
        long gid = GroupServer.install(server).addGroup("Grade 7 Math", 0, "20001", "20002");
        PspServer.install(server).addAccount(77, "281474976730077", "School News", "SUB", "news of the school");
        GlobalHttpConfig.bindArgument("UCBaseUrl", server.baseUrl() + "/uc/");
        // signed in through the login event, whose set-up reads the user's groups and accounts
        ImEvents.login(ImEvents.im(), 10000);

        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the IM component takes the event once its asynchronous start has registered it
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return AppFactory.instance().getComponent(IM) != null;
            }
        });

        Intent group = opened(host, "http://im.example/s/group/" + gid);
        assertEquals(SearchGroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(gid, group.getLongExtra("KEY_GID", 0));
        assertEquals("Grade 7 Math", ((Map<String, Object>) group.getSerializableExtra("KEY_DETAIL")).get("gname"));

        Intent psp = opened(host, "http://im.example/s/official/77");
        assertEquals(PspInfoActivity.class.getName(), psp.getComponent().getClassName());
        assertEquals("School News", ((OfficialAccountDetail) psp.getSerializableExtra("psp_info_data")).getPsp_name());

        // an account that the server doesn't know: the user is told so
        scan(host, "http://im.example/s/official/78");
        final String notFound = host.getString(com.nd.module_im.R.string.im_psp_not_exist_in_db);
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return notFound.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        Intent login = opened(host, "http://im.example/s/login/ch1");
        assertEquals(LoginConfirmActivity.class.getName(), login.getComponent().getClassName());
        final LoginConfirmActivity screen = Robolectric.buildActivity(LoginConfirmActivity.class, login).setup().get();
        final View confirm = screen.findViewById(com.nd.module_im.R.id.btn_qrcode_login_confirm);
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return "scanned".equals(channel.get("state")) && confirm.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(10000L, ((Number) ((Map<String, Object>) channel.get("scanned_by")).get("user_id")).longValue());
        assertTrue(AppStart.texts(screen).toString(), AppStart.texts(screen).toString().contains("Web Class"));

        confirm.performClick();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return "logged_in".equals(channel.get("state"));
            }
        });
        assertEquals("token-10000", ((Map<String, Object>) channel.get("token")).get("cloned_from"));

        // a code of a channel that is gone fails, offering to scan again
        final LoginConfirmActivity gone = Robolectric.buildActivity(LoginConfirmActivity.class,
                opened(host, "http://im.example/s/login/old")).setup().get();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return gone.findViewById(com.nd.module_im.R.id.btn_qrcode_login_rescan).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, gone.findViewById(com.nd.module_im.R.id.btn_qrcode_login_confirm).getVisibility());

        // text that is no IM link opens nothing
        scan(host, "hello");
        AppStart.idle();
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
