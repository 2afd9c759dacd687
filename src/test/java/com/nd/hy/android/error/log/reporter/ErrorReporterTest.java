package com.nd.hy.android.error.log.reporter;

import android.app.Activity;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageFactory;
import com.nd.standin.RestServer;
import com.nd.standin.start.ErrorLogServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {

    @SuppressWarnings("unchecked")
    @Test
    public void reportIsCollectedStoredAndUploadedToTheServer() throws Exception {
        final RestServer server = AppStart.server();
        final List<Object> received = (List<Object>) server.store.get(ErrorLogServer.REPORTS);
        received.clear();
        ErrorLogManager.getInstance().init("client-1", server.baseUrl() + ErrorLogServer.PREFIX, 0, "10000", "teacher");
        Activity activity = AppStart.launchMain().get();
        ErrorReporter reporter = new ErrorReporter();
        reporter.start(activity);
        reporter.resume(activity);

        reporter.report(activity, UploadErrorMessage.builder()
                .errorMessage(ErrorMessage.builder().code(1002).message("play failed").build())
                .resourceMessage(MessageFactory.createResourceMessage(ResourceType.VIDEO, "Lesson 1", "v1",
                        "http://127.0.0.1/v1.mp4"))
                .build());
        AppStart.await(() -> received.size() == 1
                && new Select().from(UploadErrorMessage.class).execute().isEmpty());

        Map<String, Map<String, Object>> report = (Map<String, Map<String, Object>>) received.get(0);
        assertEquals("play failed", report.get("errorMessage").get("message"));
        assertEquals("10000", report.get("errorMessage").get("userId"));
        assertEquals("mp4", report.get("resourceMessage").get("format"));
        assertEquals("3002", report.get("deviceMessage").get("platform"));
        assertEquals("client-1", report.get("appMessage").get("clientId"));
        assertTrue(report.get("deviceStateMessage").containsKey("network"));
        reporter.pause(activity);
    }

    @Test
    public void reportThatTheServerRefusesStaysStoredForTheNextUpload() throws Exception {
        final AtomicInteger refused = new AtomicInteger();
        RestServer server = AppStart.server().register("/errorlog-busy", new RestServer.Handler() {
            @Override
            public RestServer.Reply handle(RestServer.Call call) throws Exception {
                refused.incrementAndGet();
                return RestServer.Reply.json(503, "{\"code\":\"BUSY\"}");
            }
        });
        ErrorLogManager.getInstance().init("client-1", server.baseUrl() + "/errorlog-busy", 0, "10000", "teacher");
        Activity activity = AppStart.launchMain().get();
        ErrorReporter reporter = new ErrorReporter();
        reporter.start(activity);
        reporter.report(activity, UploadErrorMessage.builder()
                .errorMessage(ErrorMessage.builder().code(1001).message("not found").build()).build());

        AppStart.await(() -> refused.get() == 1);
        List<UploadErrorMessage> pending = new Select().from(UploadErrorMessage.class).execute();
        assertEquals(1, pending.size());
        assertEquals("not found", pending.get(0).errorMessage.message);
    }
}
