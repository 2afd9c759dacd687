/*
 * A message file that also reports its width and height.
 */
package nd.sdp.android.im.sdk.im.file;

public interface IPictureFile extends ISDPFile {
    int getWidth();

    int getHeight();
}
