/*
 * Keeps a per-user cache of ConversationImpl objects backed by the im_conversation table in a
 * database named after the current user's uri. The cache is filled once from the table by load,
 * which lookups call first; a new conversation goes into the cache, then the table, then triggers
 * notifyChanged. notifyChanged recomputes the recent list and pushes it to a BehaviorSubject that
 * getConversations exposes. reset drops the whole instance so the next user starts with an empty
 * cache.
 */
package nd.sdp.android.im.core.im.conversation;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.PartnerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.orm.frame.Database;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The current user's conversations. Conversation ids are derived from the parties, the way the IM server names
 * them: "p2p:&lt;smaller uid&gt;:&lt;larger uid&gt;" for two persons, "grp:&lt;gid&gt;" for a group, "&lt;entity&gt;:&lt;id&gt;" otherwise.
 */
public final class ConversationManager {
    public static final String ACTION_GET_CONVERSATION_ID = "ACTION_GET_CONVERSATION_ID";
    /**
     * Created lazily under the class lock; after reset the next instance() call builds a fresh
     * manager that reloads from the new user's database.
     */
    private static ConversationManager instance;
    private final Map<String, ConversationImpl> cache = new LinkedHashMap<String, ConversationImpl>();
    private final BehaviorSubject<List<Conversation>> all = BehaviorSubject.create();
    /**
     * Set only after a successful read, so a failed load is retried on the next lookup.
     */
    private boolean loaded;

    private ConversationManager() {
    }

    public static synchronized ConversationManager instance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /** Forgets the cached conversations (the user changed or logged out). */
    public static synchronized void reset() {
        instance = null;
    }

    Database db() {
        // Called for each read and write; both tables are created if missing on every call, so no
        // setup step is needed before first use.
        Database db = Database.create(CurrentUser2.getContext(), "im_conversation_" + CurrentUser2.getUri(), 1, null);
        db.createTableIfNotExist(ConversationRow.class);
        db.createTableIfNotExist(ConversationExtRow.class);
        return db;
    }

    void saveRow(ConversationRow row) {
        try {
            db().save(row);
        } catch (DbException e) {
            // Write errors are only logged; the conversation stays in the cache even when its row
            // was not saved.
            e.printStackTrace();
        }
    }

    private synchronized void load() {
        if (loaded) {
            return;
        }
        try {
            List<ConversationRow> rows = db().findAll(Selector.from(ConversationRow.class));
            for (ConversationRow r : rows) {
                // Keeps an object already in the cache, e.g. one added after an earlier load
                // failed, instead of replacing it with a fresh one from its row.
                if (!cache.containsKey(r.conversationId)) {
                    cache.put(r.conversationId, new ConversationImpl(r));
                }
            }
            loaded = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders the two uids so both sides get the same id: me 100 and contact "42" give
     * "p2p:42:100". A non-numeric person contactId makes parseLong throw; public numbers use
     * "psp", other entities their lowercased enum name, e.g. APP_AGENT gives "app_agent:<id>".
     */
    public static String conversationIdOf(String contactId, MessageEntity entity) {
        if (entity == MessageEntity.PERSON) {
            long me = CurrentUser2.getUid();
            long other = Long.parseLong(contactId);
            return "p2p:" + Math.min(me, other) + ":" + Math.max(me, other);
        }
        if (entity == MessageEntity.GROUP) {
            return "grp:" + contactId;
        }
        return (entity == MessageEntity.PUBLIC_NUMBER ? "psp" : entity.name().toLowerCase()) + ":" + contactId;
    }

    /** The contact and kind a conversation id names (see the class comment). */
    static ConversationRow rowOf(String conversationId) {
        ConversationRow row = new ConversationRow();
        row.conversationId = conversationId;
        // Example: "p2p:42:100" with current uri "100" gives contact "42", with uri "42" gives
        // "100"; "grp:7" gives a group with contact "7"; an id with more colons, like "grp:a:b",
        // gives null.
        String[] parts = conversationId.split(":");
        if (parts.length == 3 && "p2p".equals(parts[0])) {
            row.entity = MessageEntity.PERSON.getValue();
            row.contactId = parts[1].equals(CurrentUser2.getUri()) ? parts[2] : parts[1];
        } else if (parts.length == 2 && "grp".equals(parts[0])) {
            row.entity = MessageEntity.GROUP.getValue();
            row.contactId = parts[1];
        } else if (parts.length == 2) {
            row.entity = MessageEntity.getType(parts[0], true).getValue();
            row.contactId = parts[1];
        } else {
            return null;
        }
        return row;
    }

    public synchronized ConversationImpl getConversation(String conversationId) {
        load();
        return conversationId == null ? null : cache.get(conversationId);
    }

    /** The conversation of a received message, created when this is its first message. */
    public synchronized ConversationImpl getOrCreateConversation(String conversationId) {
        ConversationImpl c = getConversation(conversationId);
        if (c == null && conversationId != null) {
            ConversationRow row = rowOf(conversationId);
            // An id rowOf cannot parse creates nothing and returns null.
            if (row == null) {
                return null;
            }
            c = add(row);
        }
        return c;
    }

    private ConversationImpl add(ConversationRow row) {
        ConversationImpl c = new ConversationImpl(row);
        cache.put(row.conversationId, c);
        saveRow(row);
        notifyChanged();
        return c;
    }

    public synchronized Conversation getConversationByContact(String contactId, MessageEntity entity) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }
        String id = conversationIdOf(contactId, entity);
        ConversationImpl c = getConversation(id);
        // Only person, group and public-number conversations are created on demand; for other
        // entities a missing conversation stays null.
        if (c == null && (entity == MessageEntity.PERSON || entity == MessageEntity.GROUP
                || entity == MessageEntity.PUBLIC_NUMBER)) {
            ConversationRow row = new ConversationRow();
            row.conversationId = id;
            row.contactId = contactId;
            row.entity = entity.getValue();
            c = add(row);
            // Sent only when a conversation is created here, with the contact id and the new
            // conversation id, through the local broadcast manager of this process.
            Intent intent = new Intent(ACTION_GET_CONVERSATION_ID);
            intent.putExtra("RESULT_CONTACT_ID", contactId);
            intent.putExtra("RESULT_CONVERSATION_ID", id);
            LocalBroadcastManager.getInstance(CurrentUser2.getContext()).sendBroadcast(intent);
        }
        return c;
    }

    public synchronized Conversation createNewConversation(String conversationId, String targetId, EntityGroupType type) {
        ConversationImpl c = getConversation(conversationId);
        // An existing conversation is returned as is, even when targetId or type differ from it.
        if (c != null) {
            return c;
        }
        ConversationRow row = new ConversationRow();
        row.conversationId = conversationId;
        row.contactId = targetId;
        // GROUP type gives a group; otherwise a "psp:" id gives a public number and any other id,
        // e.g. "cnf:5", a person.
        row.entity = (type == EntityGroupType.GROUP ? MessageEntity.GROUP
                : conversationId.startsWith("psp:") ? MessageEntity.PUBLIC_NUMBER : MessageEntity.PERSON).getValue();
        return add(row);
    }

    public synchronized void removeConversation(String conversationId) {
        load();
        ConversationImpl c = cache.remove(conversationId);
        if (c != null) {
            // Messages are deleted before the row; an unknown id changes nothing and sends no
            // update.
            c.deleteAllMessages();
            db().getDatabase().delete("im_conversation", "conversation_id = ?", new String[]{conversationId});
            notifyChanged();
        }
    }

    /** The conversations that hold messages, most recent first. */
    public synchronized List<Conversation> getAllRecentConversations() {
        load();
        List<Conversation> out = new ArrayList<Conversation>();
        for (ConversationImpl c : cache.values()) {
            // Conversations without a last message are left out of the recent list.
            if (c.getLastMessage() != null) {
                out.add(c);
            }
        }
        Collections.sort(out);
        return out;
    }

    public synchronized List<Conversation> getAllAgentConversation() {
        load();
        List<Conversation> out = new ArrayList<Conversation>();
        for (ConversationImpl c : cache.values()) {
            MessageEntity e = c.getEntityType();
            // Agent conversations are returned whether or not they hold messages, in cache order,
            // unsorted.
            if (e == MessageEntity.APP_AGENT || e == MessageEntity.FRIEND_AGENT || e == MessageEntity.GROUP_AGENT
                    || e == MessageEntity.PSP_AGENT) {
                out.add(c);
            }
        }
        return out;
    }

    public Observable<List<Conversation>> getConversations() {
        // The first caller seeds the subject; later callers get the latest list pushed by
        // notifyChanged.
        if (!all.hasValue()) {
            all.onNext(getAllRecentConversations());
        }
        return all.asObservable();
    }

    public void notifyChanged() {
        all.onNext(getAllRecentConversations());
    }

    /** Asks the server for the partners' read cursors of the person conversations. */
    public void getPartnerReadCursorBatch() {
        List<PartnerInfo> partners = new ArrayList<PartnerInfo>();
        for (Conversation c : getAllRecentConversations()) {
            if (c.getEntityType() == MessageEntity.PERSON) {
                partners.add(new PartnerInfo(c.getConversationId(), c.getContactId()));
            }
        }
        // No request is made when no recent person conversation exists.
        if (!partners.isEmpty()) {
            _IMManager.instance.getCoreOperator().requestPartnerReadCursors(partners);
        }
    }
}
