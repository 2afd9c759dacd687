package nd.sdp.android.im.sdk.fileTransmit;

import android.content.Context;

import java.io.File;

/** Makes the thumbnail uploaded with a picture or video (the app hands it in). */
public interface UploadThumbnailProvider {
    File createThumbnail(Context context, String filePath, String filePathToScale);
}
