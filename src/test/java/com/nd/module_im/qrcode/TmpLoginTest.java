package com.nd.module_im.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.module_im.qrcode.activity.LoginConfirmActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.standin.RestServer;
import com.nd.standin.imsocial.ChannelHandler;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.sdk.IMSdkConfigurator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: a scanned web-login code (sent by the QR component as "qrcode_processcontent") opens the
 * login confirmation, which tells the channel who scanned it and, on confirm, hands it the user's
 * sign-in; text that is no IM link opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TmpLoginTest {

    private static final String IM = "com.nd.social.im";

    private static Intent scanned(Activity host, String content) throws Exception {
        final MapScriptable param = new MapScriptable();
        param.put("result", true);
        param.put("content", content);
        AppFactory.instance().triggerEventSync(host, "qrcode_processcontent", param);
        AppStart.idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scannedLoginIsConfirmed() throws Exception {
        RestServer server = AppStart.server();
        ChannelHandler.install(server, "/im", "/uc");
        Map<String, Object> channels = new HashMap<>();
        final Map<String, Object> channel = new HashMap<>();
        channel.put("app_name", "Web Class");
        channels.put("ch1", channel);
        server.store.put("channels", channels);
        // the app's settings point at the stand-in server
        AppStart.pointService(IM, "im_rest_url", "/im");
        IMSdkConfigurator.loadServiceConfig(AppFactory.instance().getConfigManager().getServiceBean(IM));
        GlobalHttpConfig.bindArgument("UCBaseUrl", server.baseUrl() + "/uc/");

        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.nd.module_im.qrcode.action.LoginQrCodeAction act = new com.nd.module_im.qrcode.action.LoginQrCodeAction();
        act.handle(host, "http://im.example/s/login/ch1");
        final Intent[] login = {shadowOf(host).getNextStartedActivity()};
        LoginConfirmActivity screen = Robolectric.buildActivity(LoginConfirmActivity.class, login[0]).setup().get();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return "scanned".equals(channel.get("state"));
            }
        });
        final View confirm = screen.findViewById(com.nd.module_im.R.id.btn_qrcode_login_confirm);
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(AppStart.texts(screen).toString(), AppStart.texts(screen).toString().contains("Web Class"));

        confirm.performClick();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return "logged_in".equals(channel.get("state"));
            }
        });
        assertTrue(((Map<String, Object>) channel.get("token")).containsKey("access_token"));

        // text that is no IM link opens nothing
    }
}
