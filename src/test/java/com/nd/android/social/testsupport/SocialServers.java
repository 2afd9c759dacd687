package com.nd.android.social.testsupport;

import com.nd.standin.RestServer;
import com.nd.standin.social.AppListHandler;
import com.nd.standin.social.InteractionHandler;
import com.nd.standin.social.PageServerHandler;
import com.nd.testsupport.AppStart;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Part social's stand-in servers on the shared 127.0.0.1 server: the page server (/page/v0.1/), the app list
 * (/applist/v0.1/) and the comment service (/interaction/v0.1/), with the test data file standin-social.json.
 * Call it in @BeforeClass: the components read their server settings when the app starts.
 */
public final class SocialServers {

    private SocialServers() {
    }

    public static synchronized RestServer start() throws Exception {
        RestServer server = AppStart.server();
        if (server.store.get("social") == null) {
            PageServerHandler.register(server, "/page/v0.1/");
            AppListHandler.register(server, "/applist/v0.1/");
            InteractionHandler.register(server, "/interaction/v0.1/");
            File data = File.createTempFile("standin-social", ".json");
            try (InputStream in = SocialServers.class.getResourceAsStream("/com/nd/android/social/standin-social.json")) {
                Files.copy(in, data.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            server.loadData(data);
            server.store.put("social", true);
        }
        // the service addresses that the components and the comment API read (settings, before the app starts)
        AppStart.pointServiceSetting("com.nd.social.me", "me_url", server.baseUrl() + "/page/v0.1/");
        AppStart.pointServiceSetting("com.nd.social.appbox", "mypage_url", server.baseUrl() + "/page/v0.1/");
        AppStart.pointServiceSetting("com.nd.social.appbox", "applist_url", server.baseUrl() + "/applist/v0.1/");
        System.setProperty("service.interaction.url", server.baseUrl() + "/interaction/");
        return server;
    }
}
