/*
 * A file with a width and height, which JsonFiles reads from and writes to the body's "width" and
 * "height" keys; both stay 0 until set.
 */
package nd.sdp.android.im.core.im.fileImpl;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

public class PictureFileImpl extends SDPFileImpl implements IPictureFile {
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
