package nd.sdp.android.im.core.im.util;

import com.nd.android.sdp.im.common.lib.GifUtils;

import java.io.File;

/** File copies. */
public class FileUtils {
    /** true when the file was copied whole. */
    public static boolean copyFile(String from, String to) {
        return GifUtils.copyFile(new File(from), new File(to), true);
    }
}
