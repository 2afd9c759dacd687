package nd.sdp.android.im.core.orm.frame;

public interface DbUtils {
    static java.lang.CharSequence create(android.content.Context a0, java.lang.String a1, int a2, com.nd.module_im.im.quickreply.QuickReplyDb.UpgradeHandler a3) { return null; }
    default java.lang.Object configAllowTransaction(boolean a0) { return null; }
    default void close() { }
    default void saveOrUpdate(com.nd.module_im.im.bean.QuickReply a0, java.lang.String a1) { }
    default java.util.List<com.nd.module_im.im.bean.QuickReply> findAll(nd.sdp.android.im.core.orm.frame.sqlite.Selector a0, java.lang.String a1) { return null; }
    default void deleteAll(java.lang.Class<com.nd.module_im.im.bean.QuickReply> a0) { }
    default void saveAll(com.nd.module_im.im.bean.QuickReplyList a0) { }
    default void delete(java.lang.Class<com.nd.module_im.im.bean.QuickReply> a0, java.lang.Object a1) { }
    public interface DbUpgradeListener {
    }
}
