/*
 * Stand-in for the media servers the video player, the document reader and the exam media reach:
 * a file server (video files, document images, PDFs, interaction packages) over a folder it is
 * given (the paths it served are listed in the store's "media.served"), the video platform's URL queries (answered from the store's "media.videos" and
 * "media.video_urls" collections, e.g. loaded with RestServer.loadData), and the video error-log
 * upload (kept in the store's "media.error_logs" list). Not the maker's servers.
 */
package com.nd.standin.media;

import com.nd.standin.RestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MediaHandlers {

    public static final String FILES = "/media/files/";
    public static final String VIDEO_QUERIES = "/v5/resource/videos/";
    public static final String ERROR_LOGS = "/v1/video/error_logs";

    private MediaHandlers() {
    }

    /** Registers the media handlers; files are served from {@code filesDir}. */
    public static RestServer register(final RestServer server, final File filesDir) {
        server.register(FILES, new RestServer.Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public RestServer.Reply handle(RestServer.Call call) throws Exception {
                File file = new File(filesDir, call.path.substring(FILES.length())).getCanonicalFile();
                if (!file.getPath().startsWith(filesDir.getCanonicalPath()) || !file.isFile()) {
                    return new RestServer.Reply(404, "text/plain", ("no file " + call.path).getBytes("UTF-8"));
                }
                synchronized (server.store) {
                    List<Object> served = (List<Object>) server.store.get("media.served");
                    if (served == null) {
                        served = new ArrayList<>();
                        server.store.put("media.served", served);
                    }
                    served.add(call.path);
                }
                return RestServer.Reply.bytes(contentType(file.getName()), Files.readAllBytes(file.toPath()));
            }
        });
        server.register(VIDEO_QUERIES, new RestServer.Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public RestServer.Reply handle(RestServer.Call call) throws Exception {
                String videoId = call.param("video_id");
                String collection = call.path.endsWith("/querys") ? "media.videos"
                        : call.path.endsWith("/queryurls") ? "media.video_urls" : null;
                if (collection == null || videoId == null) {
                    return null;
                }
                Map<String, Object> data = (Map<String, Object>) server.store.get(collection);
                Object value = data == null ? null : data.get(videoId);
                return value == null ? RestServer.Reply.json(404, "{\"code\":\"VIDEO_NOT_FOUND\",\"message\":\"" + videoId + "\"}")
                        : RestServer.Reply.json(value);
            }
        });
        server.register(ERROR_LOGS, new RestServer.Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public RestServer.Reply handle(RestServer.Call call) throws Exception {
                if (!"POST".equals(call.method)) {
                    return null;
                }
                synchronized (server.store) {
                    List<Object> logs = (List<Object>) server.store.get("media.error_logs");
                    if (logs == null) {
                        logs = new ArrayList<>();
                        server.store.put("media.error_logs", logs);
                    }
                    logs.add(call.bodyText());
                    return RestServer.Reply.json("{\"count\":" + logs.size() + "}");
                }
            }
        });
        return server;
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }
}
