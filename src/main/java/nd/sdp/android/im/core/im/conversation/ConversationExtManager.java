package nd.sdp.android.im.core.im.conversation;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.im.conversation.NoDisturbExt;

/**
 * Stores the extensions of one conversation. An extension type is kept under its key; an abstract extension
 * type (NoDisturbExt) is stored as its implementation.
 */
public class ConversationExtManager {
    private static final Gson GSON = new Gson();
    private static final Map<Class<?>, Class<?>> IMPLS = new HashMap<Class<?>, Class<?>>();
    private static final Map<Class<?>, String> KEYS = new HashMap<Class<?>, String>();

    static {
        IMPLS.put(NoDisturbExt.class, ConversationExt_NoDisturb.class);
        KEYS.put(NoDisturbExt.class, "NO_DISTURB");
        KEYS.put(nd.sdp.android.im.sdk.im.conversation.ConversationExtTop.class, "STICKY");
        KEYS.put(nd.sdp.android.im.sdk.im.conversation.ConversationExtDraft.class, "DRAFT");
        KEYS.put(nd.sdp.android.im.sdk.im.conversation.ConversationExtAt.class, "AT");
        KEYS.put(nd.sdp.android.im.sdk.im.conversation.ConversationExt_Receipt.class, "RECEIPT");
        KEYS.put(nd.sdp.android.im.sdk.im.conversation.ConversationForbidInfo.class, "FORBID");
    }

    private final String conversationId;

    public ConversationExtManager() {
        this(null);
    }

    public ConversationExtManager(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The key an extension type is stored under (that of its registered base type, if any). */
    public static String keyOf(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            String k = KEYS.get(c);
            if (k != null) {
                return k;
            }
        }
        return type.getName();
    }

    /** The class that is stored and instantiated for an extension type. */
    public static Class<?> implOf(Class<?> type) {
        Class<?> impl = IMPLS.get(type);
        return impl == null ? type : impl;
    }

    static <T> T fromJson(String json, Class<T> type) {
        return type.cast(GSON.fromJson(json, implOf(type)));
    }

    static String toJson(Object ext) {
        return GSON.toJson(ext);
    }

    public void saveExt(Object ext) {
        ConversationExtRow r = new ConversationExtRow();
        r.conversationId = conversationId;
        r.type = keyOf(ext.getClass());
        r.key = conversationId + "/" + r.type;
        r.content = toJson(ext);
        try {
            ConversationManager.instance().db().save(r);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
