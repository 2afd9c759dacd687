package nd.sdp.android.im.core.im.fileImpl;

public class PictureFileImpl extends nd.sdp.android.im.core.im.fileImpl.SDPFileImpl implements nd.sdp.android.im.sdk.im.file.IPictureFile {
}
