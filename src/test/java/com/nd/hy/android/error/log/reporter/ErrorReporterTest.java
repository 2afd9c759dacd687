/*
 * Checks that ErrorReporter stores error reports locally, uploads each one to the video platform's
 * error log endpoint and removes it once uploaded, and keeps it when the server refuses. signedIn
 * sets the platform host, launches main and fires the sign-in event. The reporter then goes
 * through start, and in the first test resume, before reports are posted. Stored reports are read
 * with an ActiveAndroid Select over UploadErrorMessage, and uploads arrive in the RestServer's
 * store.
 */
package com.nd.hy.android.error.log.reporter;

import android.app.Activity;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.RestServer;
import com.nd.standin.media.MediaHandlers;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {

    /** The video platform's setting points at {@code host}; the sign-in event sets the error log up from it. */
    private static Activity signedIn(String host) {
        // The system property must be set before the sign-in event fires.
        System.setProperty("media.video.platform.host", host);
        Activity activity = AppStart.launchMain().get();
        AppFactory.instance().triggerEvent(activity, "uc_on_login_success", new MapScriptable());
        return activity;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void reportsAreCollectedStoredAndEachUploadedOnceToTheVideoPlatform() throws Exception {
        // Adds the media handlers to the server; the uploaded logs are read back from the store
        // key media.error_logs.
        final RestServer server = MediaHandlers.register(AppStart.server(), new File("target"));
        Activity activity = signedIn(server.baseUrl());
        ErrorReporter reporter = new ErrorReporter();
        reporter.start(activity);
        reporter.resume(activity);

        // Three reports share code 1002 and differ only in message, each with a video resource
        // whose URL ends in .mp4.
        for (String message : new String[]{"play failed", "no sound", "stalled"}) {
            reporter.report(activity, UploadErrorMessage.builder()
                    .errorMessage(ErrorMessage.builder().code(1002).message(message).build())
                    .resourceMessage(MessageFactory.createResourceMessage(ResourceType.VIDEO, "Lesson 1", "v1",
                            "http://127.0.0.1/v1.mp4"))
                    .build());
        }
        // Waits until at least three logs have arrived and the local table is empty, meaning each
        // stored row was removed after upload. The exact count of three is asserted next, so a
        // repeated upload would fail.
        AppStart.await(() -> server.store.containsKey("media.error_logs")
                && ((List<?>) server.store.get("media.error_logs")).size() >= 3
                && new Select().from(UploadErrorMessage.class).execute().isEmpty());

        List<String> received = (List<String>) server.store.get("media.error_logs");
        assertEquals(3, received.size());
        // Each received entry is JSON text, read into nested maps keyed by section name.
        Map<String, Map<String, Object>> report = RestServer.JSON.readValue(received.get(0), Map.class);
        // The uploaded userId must be the current user's uid as a string.
        assertEquals(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()),
                report.get("errorMessage").get("userId"));
        // The format is expected to be mp4, the extension of the resource URL.
        assertEquals("mp4", report.get("resourceMessage").get("format"));
        assertEquals("3002", report.get("deviceMessage").get("platform"));
        assertTrue(report.get("deviceStateMessage").containsKey("network"));
        // pause closes the resumed phase that resume opened above.
        reporter.pause(activity);
    }

    @Test
    public void reportThatTheServerRefusesStaysStoredForTheNextUpload() throws Exception {
        final AtomicInteger refused = new AtomicInteger();
        // Every request to /busy is counted and answered with a 503 and a BUSY code.
        RestServer server = AppStart.server().register("/busy", new RestServer.Handler() {
            @Override
            public RestServer.Reply handle(RestServer.Call call) throws Exception {
                refused.incrementAndGet();
                return RestServer.Reply.json(503, "{\"code\":\"BUSY\"}");
            }
        });
        // The host ends in /busy, so uploads reach the refusing handler.
        Activity activity = signedIn(server.baseUrl() + "/busy");
        ErrorReporter reporter = new ErrorReporter();
        reporter.start(activity);
        // Unlike the first test there is no resume, and the wait below expects exactly one refused
        // attempt.
        reporter.report(activity, UploadErrorMessage.builder()
                .errorMessage(ErrorMessage.builder().code(1001).message("not found").build()).build());

        AppStart.await(() -> refused.get() == 1);
        // After the refusal, the report is still the only row in the local table, with its message
        // intact.
        List<UploadErrorMessage> pending = new Select().from(UploadErrorMessage.class).execute();
        assertEquals(1, pending.size());
        assertEquals("not found", pending.get(0).errorMessage.message);
    }
}
