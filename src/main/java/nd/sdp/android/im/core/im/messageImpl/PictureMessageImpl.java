/*
 * A picture message whose JSON body is read once into a PictureFileImpl bound to the message;
 * getOriPicture returns that same object, width and height included.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;

public class PictureMessageImpl extends FileBodyMessage<PictureFileImpl> implements IPictureMessage {
    public PictureMessageImpl() {
        super(ContentType.PICTURE.getStringValue());
    }

    @Override
    protected PictureFileImpl newFile() {
        return new PictureFileImpl();
    }

    @Override
    public PictureFileImpl getOriPicture() {
        return file();
    }
}
