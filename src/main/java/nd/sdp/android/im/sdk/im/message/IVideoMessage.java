/*
 * A video message with its file name, video file and thumbnail picture.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;

public interface IVideoMessage extends ISDPMessage {
    String getFileName();

    IVideoFile getVideoFile();

    IPictureFile getThumb();
}
