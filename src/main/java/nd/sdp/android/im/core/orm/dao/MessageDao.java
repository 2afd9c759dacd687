/*
 * Stores and queries the current user's messages in a per-user SQLite database, using the ORM
 * mapping of MessageRow and, for bulk updates and deletes, raw SQL on the im_message table. toRow
 * flattens a message into a row, and fromRow rebuilds it from the stored raw content plus the
 * row's columns. Every read goes through query, which hides rows marked abandoned and returns an
 * empty list on database errors. Each call opens the database anew through db().
 */
package nd.sdp.android.im.core.orm.dao;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.SendMessageRecord;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.im.factory.MessageFactory;
import nd.sdp.android.im.core.im.messageImpl.HistoryMessage;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.frame.Database;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/** The message store of the current user (one database per uid). */
public final class MessageDao {
    private MessageDao() {
    }

    public static Database db() {
        // The database name embeds the user uri, so switching users switches files; the table is
        // created on demand before every use.
        Database db = Database.create(CurrentUser2.getContext(), "im_message_" + CurrentUser2.getUri(), 1, null);
        db.createTableIfNotExist(MessageRow.class);
        return db;
    }

    static MessageRow toRow(SDPMessageImpl m) {
        MessageRow r = new MessageRow();
        r.localMsgId = m.getLocalMsgID();
        r.conversationId = m.getConversationId();
        r.msgId = m.getMsgId();
        r.msgSeq = m.getMsgSeq();
        r.inboxMsgId = m.getInboxMsgId();
        r.time = m.getTime();
        r.sender = m.getSender();
        r.contentType = m.getContentType();
        r.raw = m.getSendContent();
        // Status is stored as its ordinal (null as 0) and read back by position in
        // MessageStatus.values(), so reordering that enum changes the meaning of stored rows.
        r.status = m.getStatus() == null ? 0 : m.getStatus().ordinal();
        r.recallFlag = m.getRecallFlag();
        r.read = m.isRead();
        r.ext = m.getExtJson();
        // Stored as the enum's value and turned back by EntityGroupType.getType in fromRow.
        r.entityGroupType = m.getEntityGroupType().getValue();
        return r;
    }

    static SDPMessageImpl fromRow(MessageRow r) {
        // The raw send content rebuilds the message object; the columns set below then override
        // its fields.
        SDPMessageImpl m = MessageFactory.parseRaw(r.raw);
        m.setConversationId(r.conversationId);
        m.setMsgId(r.msgId);
        m.setMsgSeq(r.msgSeq);
        m.setInBoxMsgId(r.inboxMsgId);
        m.setTime(r.time);
        m.setSender(r.sender);
        m.setStatus(MessageStatus.values()[r.status]);
        m.setRecallFlag(r.recallFlag);
        m.setRead(r.read);
        m.setExtJson(r.ext);
        m.setEntityGroupType(EntityGroupType.getType(r.entityGroupType));
        return m;
    }

    static List<SDPMessageImpl> query(Selector selector) {
        List<SDPMessageImpl> out = new ArrayList<SDPMessageImpl>();
        try {
            List<MessageRow> rows = db().findAll(selector);
            for (MessageRow r : rows) {
                // Abandoned rows stay in the table (isAbandoned reads them) but are never returned
                // by queries.
                if (!r.abandoned) {
                    out.add(fromRow(r));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return out;
    }

    /** Stores the message, replacing an earlier copy with the same local id. */
    public static void save(SDPMessageImpl message) {
        // Messages flagged not to be saved are skipped silently; update and updateMessage inherit
        // this rule.
        if (message == null || !message.isSaveDb()) {
            return;
        }
        try {
            db().save(toRow(message));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void update(SDPMessageImpl message) {
        save(message);
    }

    public static void updateMessage(SDPMessageImpl message) {
        save(message);
    }

    /** The message with the given local id, or (when the id is numeric) the given server message id. */
    public static ISDPMessage getMessage(String conversationId, String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // The local-id lookup is not limited to conversationId; only the numeric fallback uses it.
        List<SDPMessageImpl> found = query(Selector.from(MessageRow.class).where("local_msg_id", "=", id));
        // E.g. id "12345" with no local match is retried as server message id 12345 in this
        // conversation; "abc" is not retried.
        if (found.isEmpty() && TextUtils.isDigitsOnly(id)) {
            return getMessage(conversationId, Long.parseLong(id));
        }
        return found.isEmpty() ? null : found.get(0);
    }

    public static ISDPMessage getMessage(String conversationId, long msgId) {
        List<SDPMessageImpl> found = query(Selector.from(MessageRow.class)
                .where(WhereBuilder.where("conversation_id", "=", conversationId).and("msg_id", "=", msgId)));
        return found.isEmpty() ? null : found.get(0);
    }

    public static SendMessageRecord getMessageByLocalId(String conversationId, String localMsgId) {
        // Goes through the same numeric fallback, so a digits-only local id can also match a
        // server id.
        return (SDPMessageImpl) getMessage(conversationId, localMsgId);
    }

    public static SDPMessageImpl findBySeq(String conversationId, long msgSeq) {
        // Only the current user's own messages match, because the seq is looked up together with
        // the sender.
        List<SDPMessageImpl> found = query(Selector.from(MessageRow.class)
                .where(WhereBuilder.where("conversation_id", "=", conversationId).and("msg_seq", "=", msgSeq)
                        .and("sender", "=", CurrentUser2.getUri())));
        return found.isEmpty() ? null : found.get(0);
    }

    public static SDPMessageImpl findByMsgId(String conversationId, long msgId) {
        return (SDPMessageImpl) getMessage(conversationId, msgId);
    }

    /** Up to limit messages of the conversation older than beforeTime (all when beforeTime <= 0), newest first. */
    public static List<SDPMessageImpl> getMessagesBefore(String conversationId, long beforeTime, int limit) {
        WhereBuilder w = WhereBuilder.where("conversation_id", "=", conversationId);
        if (beforeTime > 0) {
            w.and("time", "<", beforeTime);
        }
        // limit is applied after ordering, so the newest matching messages are the ones kept.
        return query(Selector.from(MessageRow.class).where(w).orderBy("time", true).limit(limit));
    }

    public static SDPMessageImpl getLastMessage(String conversationId) {
        // beforeTime 0 removes the time bound, and limit 1 keeps only the newest row.
        List<SDPMessageImpl> last = getMessagesBefore(conversationId, 0, 1);
        return last.isEmpty() ? null : last.get(0);
    }

    public static List<SDPMessageImpl> search(String conversationId, String keyword, String startTime, String endTime,
                                              int offset, int limit) {
        // The keyword is matched anywhere inside the stored raw content.
        WhereBuilder w = WhereBuilder.where("conversation_id", "=", conversationId).and("raw", "like", "%" + keyword + "%");
        // message times hold seconds in their upper 32 bits; the range is in ms
        if (!android.text.TextUtils.isEmpty(startTime)) {
            // E.g. startTime "1500" ms gives 1 s, shifted to 4294967296, the first value of that
            // second.
            w.and("time", ">=", (Long.parseLong(startTime) / 1000) << 32);
        }
        if (!android.text.TextUtils.isEmpty(endTime)) {
            // The +1 makes the bound exclusive just after the whole end second: endTime "1500"
            // gives (1 + 1) << 32 = 8589934592.
            w.and("time", "<", (Long.parseLong(endTime) / 1000 + 1) << 32);
        }
        return query(Selector.from(MessageRow.class).where(w).orderBy("time", true).limit(limit).offset(offset));
    }

    /** Up to limit messages with server ids from 1 to maxMsgId, newest first. */
    public static List<SDPMessageImpl> getMessagesUpTo(String conversationId, long maxMsgId, int limit) {
        // Rows whose msg_id is 0 or less are left out.
        WhereBuilder w = WhereBuilder.where("conversation_id", "=", conversationId).and("msg_id", ">", 0)
                .and("msg_id", "<=", maxMsgId);
        return query(Selector.from(MessageRow.class).where(w).orderBy("msg_id", true).limit(limit));
    }

    public static int getUnreadCount(String conversationId) {
        // Counts by loading every matching message and taking the list size; the user's own
        // messages and abandoned rows are not counted.
        return query(Selector.from(MessageRow.class).where(WhereBuilder.where("conversation_id", "=", conversationId)
                .and("is_read", "=", false).and("sender", "!=", CurrentUser2.getUri()))).size();
    }

    /** Marks every received message up to (and including) the given server id read. */
    public static void markReadBefore(String conversationId, long msgId, Object unused) {
        // Matches on conversation and msg_id only, so the user's own messages and rows with msg_id
        // 0 are marked too; the third argument is not used.
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("is_read", 1);
        // Writes is_read directly by table and column name, bypassing the MessageRow mapping that
        // the queries use.
        db().getDatabase().update("im_message", cv, "conversation_id = ? AND msg_id <= ?",
                new String[]{conversationId, String.valueOf(msgId)});
    }

    public static void markAllRead(String conversationId) {
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("is_read", 1);
        // Marks every row of the conversation, abandoned ones included.
        db().getDatabase().update("im_message", cv, "conversation_id = ?", new String[]{conversationId});
    }

    public static void delete(ISDPMessage message) {
        // Deletes by local id alone, across all conversations.
        db().getDatabase().delete("im_message", "local_msg_id = ?", new String[]{message.getLocalMsgID()});
    }

    public static void deleteAll(String conversationId) {
        db().getDatabase().delete("im_message", "conversation_id = ?", new String[]{conversationId});
    }

    /** Whether a message was replaced (its local id marked abandoned) and must not come back. */
    public static boolean isAbandoned(String localMsgId) {
        android.database.Cursor c = db().getDatabase().rawQuery(
                "SELECT abandoned FROM im_message WHERE local_msg_id = ?", new String[]{localMsgId});
        try {
            // false when no row has that local id.
            return c.moveToFirst() && c.getInt(0) != 0;
        } finally {
            c.close();
        }
    }

    public static HistoryMessage getKeyMessage(ISDPMessage message) {
        return HistoryMessage.from(message);
    }
}
