package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

/** One entry of an article message. */
public class ArticleItem {
    public String href;
    public String title;
    public String summary;
    public IPictureFile pictureFile;
}
