/*
 * A picture message exposing the original picture file it carries.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

public interface IPictureMessage extends ISDPMessage {
    IPictureFile getOriPicture();
}
