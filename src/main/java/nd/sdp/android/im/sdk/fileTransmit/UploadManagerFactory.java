/*
 * Keeps one FileUploadManager per conversation id, created on first request and reused afterwards,
 * plus the thumbnail provider that init sets. Lookup and clear are synchronized; clear drops the
 * cached managers, so later calls create fresh ones.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import java.util.HashMap;
import java.util.Map;

/** One upload manager per conversation; the app hands in how thumbnails are made. */
public final class UploadManagerFactory {
    public static final UploadManagerFactory INSTANCE = new UploadManagerFactory();
    private final Map<String, FileUploadManager> managers = new HashMap<String, FileUploadManager>();
    private UploadThumbnailProvider thumbnailProvider;

    private UploadManagerFactory() {
    }

    /**
     * Not synchronized; until it is called, getThumbnailProvider returns null.
     */
    public void init(UploadThumbnailProvider provider) {
        this.thumbnailProvider = provider;
    }

    public UploadThumbnailProvider getThumbnailProvider() {
        return thumbnailProvider;
    }

    public synchronized FileUploadManager getUploadManager(String conversationId) {
        FileUploadManager m = managers.get(conversationId);
        if (m == null) {
            m = new FileUploadManager(conversationId);
            managers.put(conversationId, m);
        }
        return m;
    }

    public synchronized void clear() {
        managers.clear();
    }
}
