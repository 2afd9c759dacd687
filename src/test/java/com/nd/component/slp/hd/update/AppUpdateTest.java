/*
 * Exercises the update flow: the version check when main launches, the upgrade dialog,
 * IncrementalUpdatesService and the hand-off to the package installer. Each test seeds the
 * RestServer from AppStart.server() with files under UpdateServer.FILES. The first test also adds
 * a version entry under UpdateServer.VERSIONS, while the other two build an UpgradeInfo and start
 * the service by hand. The service's onHandleIntent is called through reflection on the test
 * thread, so its work is done before the next assertion, which reads the activities, services and
 * toasts that Robolectric recorded.
 */
package com.nd.component.slp.hd.update;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.nd.component.slp.hd.MainContainerConstant;
import com.nd.rj.common.incrementalupdates.IncrementalUpdatesService;
import com.nd.rj.common.incrementalupdates.ResourceIds;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.standin.RestServer;
import com.nd.standin.start.UpdateServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @SuppressWarnings("unchecked")
    @Test
    public void newerVersionOnTheServerIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // External storage is marked mounted before anything downloads, as every test here does;
        // the third test's partial file sits under the external cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RestServer server = AppStart.server();
        byte[] apk = "new app package".getBytes("UTF-8");
        ((Map<String, byte[]>) server.store.get(UpdateServer.FILES)).put("app-2.apk", apk);
        Map<String, Object> full = new LinkedHashMap<String, Object>();
        full.put("url", server.baseUrl() + "/update/files/app-2.apk");
        // %032x pads the digest to 32 lowercase hex digits, so a digest starting with zero bytes
        // still gives a full-length string; signum 1 keeps the BigInteger non-negative.
        full.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
        full.put("size", apk.length);
        Map<String, Object> version = new LinkedHashMap<String, Object>();
        version.put("package", AppStart.app().getPackageName());
        // The dialog below appears only if versionCode 2 counts as newer than the running app.
        version.put("versionCode", 2);
        version.put("versionName", "2.0");
        version.put("versionHistory", "Faster marking");
        version.put("fullPackage", full);
        ((List<Object>) server.store.get(UpdateServer.VERSIONS)).add(version);
        // Points the main component's update_url at the server's check path, so launching main
        // queries this server.
        AppStart.pointService(MainContainerConstant.KEY_MAIN_COMPONENT, "update_url", "/update/check");

        AppStart.launchMain();
        // The check finishes after launch returns, so the test waits until the latest dialog is an
        // UpgradeDialog.
        AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The entry's versionHistory text must appear somewhere in the dialog's views.
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains("Faster marking"));

        dialog.findViewById(ResourceIds.IdRes2.btnUpdateNow).performClick();
        ComponentName updates = new ComponentName(AppStart.app(), IncrementalUpdatesService.class);
        Intent start;
        // Drains started services until it reaches the update service's intent or null; null fails
        // the assertion below.
        do { // past the services the IM starts, at any time (its core service, restarted while unbound)
            start = shadowOf(AppStart.app()).getNextStartedService();
        } while (start != null && !updates.equals(start.getComponent()));
        assertNotNull("the update service was not started", start);
        IncrementalUpdatesService service = Robolectric.buildService(IncrementalUpdatesService.class, start).create().get();
        // Runs the handler directly on this thread, so the download and its result are complete
        // when the call returns.
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, start));

        // A finished download is handed over as an ACTION_VIEW intent with the package-archive
        // MIME type.
        Intent install = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void patchUpdateWithoutTheNativePatcherFailsWithATipAndInstallsNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RestServer server = AppStart.server();
        // Only the patch is stored. The full package below is given an md5 and size that describe
        // no file this test stores.
        byte[] patch = "bsdiff patch".getBytes("UTF-8");
        ((Map<String, byte[]>) server.store.get(UpdateServer.FILES)).put("app-1-2.patch", patch);
        PackageInfo full = new PackageInfo();
        full.setUrl(server.baseUrl() + "/update/files/app-2.apk");
        full.setMd5("0123456789abcdef0123456789abcdef");
        full.setSize(100);
        PackageInfo incremental = new PackageInfo();
        incremental.setUrl(server.baseUrl() + "/update/files/app-1-2.patch");
        // The patch's own MD5 and length, built the same way as in the first test.
        incremental.setMd5(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(patch))));
        incremental.setSize(patch.length);
        UpgradeInfo info = new UpgradeInfo();
        info.setVersionCode(2);
        info.setVersionName("2.0");
        info.setFullPackage(full);
        info.setIncrementalPackage(incremental);
        // An empty temporary file is passed as app_path, the installed package the patch would
        // apply to.
        File installed = File.createTempFile("installed", ".apk");
        Intent start = new Intent(AppStart.app(), IncrementalUpdatesService.class).putExtra("app_name", "SLP")
                .putExtra("update_info", info).putExtra("app_path", installed.getAbsolutePath());

        IncrementalUpdatesService service = Robolectric.buildService(IncrementalUpdatesService.class, start).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, start));
        // Runs the main looper so the toast posted during the failed patch is shown.
        AppStart.idle();

        // The expected tip is the latest toast, and no activity (so no installer) may have been
        // started.
        assertEquals("Applying the patch failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppStart.app()).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aDownloadLeftHalfDoneIsCompletedAndInstalled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RestServer server = AppStart.server();
        byte[] apk = "new app package".getBytes("UTF-8");
        ((Map<String, byte[]>) server.store.get(UpdateServer.FILES)).put("app-2.apk", apk);
        PackageInfo full = new PackageInfo();
        full.setUrl(server.baseUrl() + "/update/files/app-2.apk");
        full.setMd5(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
        full.setSize(apk.length);
        UpgradeInfo info = new UpgradeInfo();
        info.setVersionCode(2);
        info.setVersionName("2.0");
        info.setFullPackage(full);
        // Seeds a partial download named <md5>.temp in the external cache's upgrade directory. It
        // holds "new app", the first 7 of the 15 bytes of "new app package".
        File cache = new File(AppStart.app().getExternalCacheDir(), "upgrade");
        cache.mkdirs();
        java.nio.file.Files.write(new File(cache, full.getMd5() + ".temp").toPath(), "new app".getBytes("UTF-8"));
        // Only app_name and update_info are passed, and the info carries no incremental package.
        Intent start = new Intent(AppStart.app(), IncrementalUpdatesService.class).putExtra("app_name", "SLP").putExtra("update_info", info);

        IncrementalUpdatesService service = Robolectric.buildService(IncrementalUpdatesService.class, start).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, start));

        // The service must complete the partial file and start an activity. The downloaded bytes
        // themselves are not checked.
        assertNotNull("nothing was handed to the installer", shadowOf(AppStart.app()).getNextStartedActivity());
    }
}
