package nd.sdp.android.im.core.im.dbAction;

public class DbActionExecutor {
    public static final nd.sdp.android.im.core.im.dbAction.DbActionExecutor INSTANCE = new nd.sdp.android.im.core.im.dbAction.DbActionExecutor();
    public void addAction(java.lang.String a0, nd.sdp.android.im.core.im.dbAction.impl.InboxItemAction a1) { }
    public void clear() { }
    public void addAction(java.lang.String a0, nd.sdp.android.im.core.im.dbAction.impl.MessageAction a1) { }
    public void addAction(java.lang.String a0, nd.sdp.android.im.core.im.dbAction.impl.PictureKeyAction a1) { }
    public boolean executeAction(java.lang.String a0) { return false; }
}
