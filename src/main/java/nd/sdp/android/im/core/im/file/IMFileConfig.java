package nd.sdp.android.im.core.im.file;

import android.content.Context;

import java.io.File;

/**
 * Where the IM files of a user live: {base}/{uid}/{kind}/{name}; the base defaults to the app's files dir, a relative
 * base is taken under the app's external files dir.
 */
public final class IMFileConfig {
    private static String basePath;

    private IMFileConfig() {
    }

    public static void setFileBasePath(String path) {
        basePath = path;
    }

    private static File dir(Context context, String kind) {
        return dir(context, kind, String.valueOf(nd.sdp.android.im.core.CurrentUser2.getUid()));
    }

    private static File dir(Context context, String kind, String uid) {
        File base;
        if (basePath != null && new File(basePath).isAbsolute()) {
            base = new File(basePath);
        } else {
            Context c = context != null ? context : nd.sdp.android.im.core.CoreContext.getContext();
            // a base that is a folder name (the component's default "99U") lives in the app's external files
            File storage = c.getExternalFilesDir(null) != null ? c.getExternalFilesDir(null) : c.getFilesDir();
            base = basePath == null ? new File(c.getFilesDir(), "im") : new File(storage, basePath);
        }
        File dir = new File(new File(base, uid), kind);
        dir.mkdirs();
        return dir;
    }

    private static File file(File dir, String name, boolean create) {
        File f = new File(dir, name);
        if (create && !f.exists()) {
            try {
                f.createNewFile();
            } catch (java.io.IOException ignored) {
                // the caller sees a missing file
            }
        }
        return f;
    }

    public static File getFile(long uid, String name, boolean create) {
        return file(dir(null, "file", String.valueOf(uid)), name, create);
    }

    public static File getDownloadFile(Context context, String name, boolean create) {
        return file(dir(context, "download"), name, create);
    }

    public static File getShareFile(Context context, String name, boolean create) {
        return file(dir(context, "share"), name, create);
    }

    public static File getSaveFile(Context context, String name, boolean create) {
        return file(dir(context, "save"), name, create);
    }

    public static File getTempFile(Context context, String name, boolean create) {
        return file(dir(context, "temp"), name, create);
    }

    public static String getAudioParentPathInSDCardCache(Context context, String conversationId) {
        return dir(context, "audio/" + conversationId).getAbsolutePath();
    }
}
