package com.nd.component.slp.hd.update;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.nd.component.slp.hd.MainContainerConstant;
import com.nd.rj.common.incrementalupdates.IncrementalUpdatesService;
import com.nd.rj.common.incrementalupdates.ResourceIds;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.standin.RestServer;
import com.nd.standin.start.UpdateServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @SuppressWarnings("unchecked")
    @Test
    public void newerVersionOnTheServerIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RestServer server = AppStart.server();
        byte[] apk = "new app package".getBytes("UTF-8");
        ((Map<String, byte[]>) server.store.get(UpdateServer.FILES)).put("app-2.apk", apk);
        Map<String, Object> full = new LinkedHashMap<String, Object>();
        full.put("url", server.baseUrl() + "/update/files/app-2.apk");
        full.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
        full.put("size", apk.length);
        Map<String, Object> version = new LinkedHashMap<String, Object>();
        version.put("package", AppStart.app().getPackageName());
        version.put("versionCode", 2);
        version.put("versionName", "2.0");
        version.put("versionHistory", "Faster marking");
        version.put("fullPackage", full);
        ((List<Object>) server.store.get(UpdateServer.VERSIONS)).add(version);
        AppStart.pointService(MainContainerConstant.KEY_MAIN_COMPONENT, "update_url", "/update/check");

        AppStart.launchMain();
        AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains("Faster marking"));

        dialog.findViewById(ResourceIds.IdRes2.btnUpdateNow).performClick();
        Intent start = shadowOf(AppStart.app()).getNextStartedService();
        assertEquals(IncrementalUpdatesService.class.getName(), start.getComponent().getClassName());
        IncrementalUpdatesService service = Robolectric.buildService(IncrementalUpdatesService.class, start).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, start));

        Intent install = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
