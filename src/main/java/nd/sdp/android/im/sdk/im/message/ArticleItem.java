package nd.sdp.android.im.sdk.im.message;

public class ArticleItem {
    public java.lang.String href;
    public java.lang.String title;
    public java.lang.String summary;
    public nd.sdp.android.im.sdk.im.file.IPictureFile pictureFile;
}
