package nd.sdp.android.im.core.utils;

public class NetworkUtils {
    public static boolean isNetworkAvailable(com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Base a0) { return false; }
    public static boolean isNetworkConnected(android.content.Context a0) { return false; }
    public static boolean isNetworkAvailable(android.content.Context a0) { return false; }
    public static boolean isNetworkAvailable(com.nd.module_im.group.activity.SearchGroupsActivity a0) { return false; }
    public static boolean isNetworkConnected(com.nd.module_im.im.activity.ChatHistoryMsgSearchActivity a0) { return false; }
}
