package nd.sdp.android.im.core.orm.frame;

public class Database {
    public void setAllowTransaction(boolean a0) { }
    public void saveAll(java.util.List<com.nd.module_im.chatfilelist.bean.ChatFileDentry> a0) { }
    public java.lang.Object replaceAll(java.lang.Class<com.nd.module_im.chatfilelist.bean.ChatFileDentry> a0, java.util.List<com.nd.module_im.chatfilelist.bean.ChatFileDentry> a1) { return null; }
    public void save(com.nd.module_im.chatfilelist.bean.ChatFileUpload a0) { }
    public void deleteById(java.lang.Class<com.nd.module_im.chatfilelist.bean.ChatFileUpload> a0, java.lang.String a1) { }
    public static nd.sdp.android.im.core.orm.frame.DbUtils create(android.content.Context a0, java.lang.String a1, int a2, java.lang.Object a3) { return null; }
    public void delete(java.lang.Class<com.nd.module_im.chatfilelist.bean.ChatFileDentry> a0, nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder a1) { }
    public interface UpgradeListener {
    }
}
