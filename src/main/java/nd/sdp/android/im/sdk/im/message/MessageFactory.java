/*
 * Builds outgoing messages of each kind as core message implementations, and turns raw wire text
 * back into messages. The file-based creators first check that the path names an existing regular
 * file. They then fill an SDPFileImpl subclass with the absolute path, name and size; pictures add
 * decoded bounds, and audio or video add a duration from media metadata. Link, control and event
 * messages build a JSONObject and use its string form as the body. Box, smiley and sync messages
 * take the caller's text as the body.
 */
package nd.sdp.android.im.sdk.im.message;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.JsonFiles;
import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ModuleEventMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SyncMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/** Makes the messages the app sends; file messages name local files that are uploaded when sent. */
public class MessageFactory {
    /**
     * Content types of the two sync kinds and the event kind, passed to their message
     * constructors.
     */
    public static final String SYNC_TYPE = "sync/json";
    public static final String PERSONAL_SYNC_TYPE = "sync-personal/json";
    public static final String EVENT_TYPE = "event/json";

    /**
     * Parsing goes to the core factory of the same simple name, hence the fully qualified call.
     */
    public static ISDPMessage parseMessage(String raw) {
        return nd.sdp.android.im.core.im.factory.MessageFactory.parseRaw(raw);
    }

    public static ISDPMessage createTextMessage(String text) {
        return new TextMessageImpl(text);
    }

    /**
     * Null paths, missing files and directories all fail with an IMException of code 0 naming the
     * path. No creator builds a message for a path that is not an existing regular file.
     */
    private static File existing(String path) throws IMException {
        if (path == null || !new File(path).isFile()) {
            throw new IMException(0, "no such file: " + path);
        }
        return new File(path);
    }

    /**
     * Copies the file's absolute path, name and byte length into the file object. It returns that
     * same object, typed as passed in, so callers can go on with type-specific setters.
     */
    private static <T extends SDPFileImpl> T local(T file, File f) {
        file.setPath(f.getAbsolutePath());
        file.setName(f.getName());
        file.setFilesize(f.length());
        return file;
    }

    private static PictureFileImpl picture(File f) {
        PictureFileImpl p = local(new PictureFileImpl(), f);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image header. No bitmap is
        // allocated; only outWidth, outHeight and outMimeType are filled.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), o);
        // If decoding fails, BitmapFactory leaves the width and height at -1; clamping turns that
        // into a 0 x 0 size. A null MIME type falls back to image/jpeg.
        p.setSize(Math.max(o.outWidth, 0), Math.max(o.outHeight, 0));
        p.setMimeType(o.outMimeType == null ? "image/jpeg" : o.outMimeType);
        return p;
    }

    public static ISDPMessage createPictureMessage(String path) throws IMException {
        PictureMessageImpl m = new PictureMessageImpl();
        m.setFile(picture(existing(path)));
        return m;
    }

    public static ISDPMessage createAudioMessage(String path) throws IMException {
        File f = existing(path);
        AudioFileImpl a = local(new AudioFileImpl(), f);
        // The MIME type is fixed as audio/amr, whatever the file actually holds.
        a.setMimeType("audio/amr");
        a.setDuration(duration(path)); // milliseconds, as the chat shows it
        AudioMessageImpl m = new AudioMessageImpl();
        m.setFile(a);
        return m;
    }

    /** An audio message of a file already on the content service (dentryId), e.g. a quick reply. */
    public static ISDPMessage createAudioMessage(String md5, String fileName, int duration, long size, String dentryId,
                                                 String path) {
        // Nothing here touches the disk. Every field comes from the caller, and the dentry id is
        // stored as the file's URL. The path is set as given, without a check.
        AudioFileImpl a = new AudioFileImpl();
        a.setMd5(md5);
        a.setName(fileName);
        a.setDuration(duration);
        a.setFilesize(size);
        a.setUrl(dentryId);
        a.setPath(path);
        a.setMimeType("audio/amr");
        AudioMessageImpl m = new AudioMessageImpl();
        m.setFile(a);
        return m;
    }

    /**
     * Returns the media duration in milliseconds. It returns 0 when the key is missing, or when
     * setDataSource or parseInt throws a runtime exception. A 3.5 s clip reports "3500" and so
     * gives 3500.
     */
    private static int duration(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Integer.parseInt(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // release runs on every path, and its own exceptions are swallowed so they cannot
            // replace the duration already being returned.
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static ISDPMessage createVideoMessage(String thumbPath, String videoPath) throws IMException {
        File f = existing(videoPath);
        VideoFileImpl v = local(new VideoFileImpl(), f);
        v.setMimeType("video/mp4");
        v.setDuration(duration(videoPath)); // milliseconds, as the chat shows it
        VideoMessageImpl m = new VideoMessageImpl();
        m.setFile(v);
        // String.valueOf turns a null thumbPath into the text "null", so no exception arises; the
        // isFile check simply fails and the video goes out without a thumb.
        File thumb = new File(String.valueOf(thumbPath));
        if (thumb.isFile()) {
            try {
                // The thumb is merged into the body JSON read back from the message, under the key
                // thumb, and the body is then rewritten.
                JSONObject body = new JSONObject(m.getBody());
                body.put("thumb", JsonFiles.write(picture(thumb)));
                m.setBody(body.toString());
            } catch (JSONException e) {
                // A JSON failure becomes an IMException with code 0, as a missing file does.
                throw new IMException(0, e.getMessage());
            }
        }
        return m;
    }

    public static ISDPMessage createFileMessage(String path) throws IMException {
        return FileMessageImpl.newInstance(existing(path).getPath());
    }

    /** A file message for a file the content service already holds (by md5), with an optional local copy. */
    public static ISDPMessage createFileMessage(String md5, String name, long size, String path) throws IMException {
        return createFileMessageByMd5(md5, name, size, path);
    }

    public static ISDPMessage createFileMessageByMd5(String md5, String name, long size, String path) {
        // Builds the file only from the given md5, name and size. A null path skips setPath, so no
        // local copy is recorded.
        SDPFileImpl file = new SDPFileImpl();
        file.setMd5(md5);
        file.setName(name);
        file.setFilesize(size);
        if (path != null) {
            file.setPath(path);
        }
        FileMessageImpl m = new FileMessageImpl();
        m.setFile(file);
        return m;
    }

    public static ISDPMessage createLinkMessage(String url, String pcUrl, Object picture, String title, String summary,
                                                Object from) {
        JSONObject o = new JSONObject();
        try {
            // The keys url, pc_url, title and summary are always put. from is added only when
            // non-null, as its string form. img is added only when picture is an SDPFileImpl; any
            // other picture object is ignored.
            o.put("url", url);
            o.put("pc_url", pcUrl);
            o.put("title", title);
            o.put("summary", summary);
            if (from != null) {
                o.put("from", String.valueOf(from));
            }
            if (picture instanceof SDPFileImpl) {
                o.put("img", JsonFiles.write((SDPFileImpl) picture));
            }
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so the method declares no exception.
            throw new IllegalArgumentException(e);
        }
        LinkMessageImpl m = new LinkMessageImpl();
        m.setBody(o.toString());
        return m;
    }

    public static ISDPMessage createBoxMessage(String boxXml) {
        BoxMessageImpl m = new BoxMessageImpl();
        m.setBody(boxXml);
        return m;
    }

    /** A smiley as the chat's emotion panel encodes it: {"SMILEY_ID","WIDTH","HEIGHT","SIZE","MIME"}. */
    public static ISDPMessage createSmileyMessage(String encoded) {
        SmileyMessageImpl m = new SmileyMessageImpl();
        m.setBody(encoded);
        return m;
    }

    public static ISDPMessage createControlMessage(ControlType type) {
        ControlMessageImpl m = new ControlMessageImpl();
        JSONObject o = new JSONObject();
        try {
            // The body is {"type": type.getValue()}; a null type throws NullPointerException here.
            o.put("type", type.getValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        m.setBody(o.toString());
        return m;
    }

    /** A sync message to the user's other devices; offline = also kept for devices that are offline now. */
    public static ISDPMessage createSyncMessage(String content, boolean offline) {
        SyncMessageImpl m = new SyncMessageImpl(SYNC_TYPE);
        // The Offline header carries "true" or "false" as text; the content becomes the body
        // unchanged.
        m.getHeaders().put("Offline", String.valueOf(offline));
        m.setBody(content);
        return m;
    }

    public static ISDPMessage createPersonalSyncMessage(String content, boolean offline) {
        SyncMessageImpl m = new SyncMessageImpl(PERSONAL_SYNC_TYPE);
        m.getHeaders().put("Offline", String.valueOf(offline));
        m.setBody(content);
        return m;
    }

    /** An event for an official account (e.g. a menu click): {"event","data"}. */
    public static ISDPMessage createEventMessage(String event, String data) {
        ModuleEventMessageImpl m = new ModuleEventMessageImpl(EVENT_TYPE);
        JSONObject o = new JSONObject();
        try {
            o.put("event", event);
            o.put("data", data);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        m.setBody(o.toString());
        return m;
    }
}
