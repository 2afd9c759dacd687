/*
 * Converts between a file object and the JSON description that a file message's body carries,
 * using the same keys in both directions. Audio and video share "dura": a float for audio, an int
 * for video. read fills a file object the caller supplies and returns it, so the caller chooses
 * the subclass; write always builds a new JSONObject. A file written and then read back keeps its
 * url, md5, name, mime, size, path and the subclass fields.
 */
package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;

/** Reads and writes the file descriptions message bodies carry ({"url","md5","name","size","mime",...}). */
public final class JsonFiles {
    private JsonFiles() {
    }

    public static <T extends SDPFileImpl> T read(JSONObject o, T file) {
        // A null object, such as a link body with no "img", gives null instead of the file, so
        // callers must check.
        if (o == null) {
            return null;
        }
        file.setUrl(o.optString("url", null));
        // md5 defaults to "" while url, name and mime default to null when the key is missing.
        file.setMd5(o.optString("md5", ""));
        file.setName(o.optString("name", null));
        file.setMimeType(o.optString("mime", null));
        file.setFilesize(o.optLong("size"));
        // Only a present "path" overwrites the file's path; otherwise the path the file already
        // had is kept.
        if (o.has("path")) {
            file.setPath(o.optString("path"));
        }
        if (file instanceof PictureFileImpl) {
            ((PictureFileImpl) file).setSize(o.optInt("width"), o.optInt("height"));
        }
        if (file instanceof AudioFileImpl) {
            ((AudioFileImpl) file).setDuration((float) o.optDouble("dura", 0));
        }
        // optInt truncates, so a video "dura" of 12.7 reads as 12.
        if (file instanceof VideoFileImpl) {
            ((VideoFileImpl) file).setDuration(o.optInt("dura"));
        }
        return file;
    }

    public static JSONObject write(SDPFileImpl file) {
        JSONObject o = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null url, name, mime or path
            // is left out and reads back as null (md5 as "").
            o.put("url", file.getUrl());
            o.put("md5", file.getMd5());
            o.put("name", file.getName());
            o.put("mime", file.getMimeType());
            o.put("size", file.getFilesize());
            // Written from getLocalPath and restored through setPath by read.
            o.put("path", file.getLocalPath());
            if (file instanceof PictureFileImpl) {
                o.put("width", ((PictureFileImpl) file).getWidth());
                o.put("height", ((PictureFileImpl) file).getHeight());
            }
            if (file instanceof AudioFileImpl) {
                o.put("dura", ((AudioFileImpl) file).getDuration());
            }
            if (file instanceof VideoFileImpl) {
                o.put("dura", ((VideoFileImpl) file).getDuration());
            }
        } catch (JSONException ignored) {
            // values are plain
        }
        return o;
    }
}
