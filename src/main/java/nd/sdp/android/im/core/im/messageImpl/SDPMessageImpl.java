/*
 * Holds a message as headers plus a body, together with the bookkeeping used by storage and
 * transport. Headers live in an insertion-ordered map. getSendContent writes them as "Key: value"
 * lines, then a blank line, then the body; parseRaw splits such text back. The Local-Msg-ID header
 * is the message's identity: a fresh UUID at construction, and the basis of equals and hashCode.
 * compareTo orders by time, then by server id. The extension values persist as JSON through
 * getExtJson and setExtJson, and the setters that save write the whole message through MessageDao.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.SendMessageRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.language.LanguageHeader;
import nd.sdp.android.im.core.orm.dao.MessageDao;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The stored and transmitted form of every message kind: the headers (Content-Type, Local-Msg-ID, ...), the body,
 * and the conversation bookkeeping (ids, times, status, recall flag, read flag, extension values).
 */
public class SDPMessageImpl implements ISDPMessage, SendMessageRecord {
    /**
     * Header names exactly as getSendContent writes them and parseRaw reads them back.
     */
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_LOCAL_ID = "Local-Msg-ID";
    public static final String HEADER_BURN = "Burn";
    public static final String HEADER_AT = "At";
    public static final String HEADER_REPLACE = "Replace-Id";

    /**
     * Insertion order is kept, so the wire form starts with Content-Type and Local-Msg-ID.
     * Replacing an existing key keeps its place. A header that is removed and added again moves to
     * the end.
     */
    protected final Map<String, String> headers = new LinkedHashMap<String, String>();
    /**
     * Never null: setBody turns null into "".
     */
    protected String body = "";
    private String conversationId;
    private long msgId;
    private long msgSeq;
    private long time;
    private String sender;
    /**
     * Starts as sending; the send path moves it on through setStatus.
     */
    private MessageStatus status = MessageStatus.SEND_SENDING;
    private int recallFlag;
    private boolean read;
    private boolean search;
    /**
     * Boxed, so setNeedNotify can make it null as well as true or false.
     */
    private Boolean needNotify = Boolean.TRUE;
    /**
     * String values only; getExtJson and setExtJson carry this map to and from storage.
     */
    private final Map<String, String> ext = new LinkedHashMap<String, String>();
    /**
     * IMAckPoster acknowledges a message only when this is above 0, so it stays 0 for messages
     * that did not come from the inbox.
     */
    private long inboxMsgId;
    private int platformType;
    private MessageOrigin messageOrigin = MessageOrigin.ONLINE;
    private boolean listen;
    private int qosFlag;
    /** Stored messages want the server's send result (id, time); control messages do not. */
    private boolean needFeedback = true;
    private int seq;
    private int resend;
    /**
     * MessageSaver stores a message only while this is true; ControlMessageImpl sets it false.
     */
    private boolean saveDb = true;
    private EntityGroupType entityGroupType = EntityGroupType.P2P;

    public SDPMessageImpl() {
        // Content type UNKNOWN when no kind is given.
        this(ContentType.UNKNOWN.getStringValue());
    }

    public SDPMessageImpl(String contentType) {
        // Content-Type goes in first, so it heads the wire form.
        headers.put(HEADER_CONTENT_TYPE, contentType);
        // Each new instance gets a fresh random local id, which equals and hashCode rely on until
        // setLocalMsgID replaces it.
        headers.put(HEADER_LOCAL_ID, UUID.randomUUID().toString());
        sender = CurrentUser2.getUri();
        // Local device clock in milliseconds; callers that need the server's time set it through
        // setTime.
        time = System.currentTimeMillis();
    }

    // ---- raw form -------------------------------------------------------------------------------------------

    /** The message's content as the app shows and parses it: the body, without the headers. */
    @Override
    public String getRawMessage() {
        return body;
    }

    /** The wire form: headers, a blank line, the body (what is sent and stored). */
    @Override
    public String getSendContent() {
        // Example: Content-Type "a", Local-Msg-ID "b" and body "hi" give "Content-Type:
        // a\r\nLocal-Msg-ID: b\r\n\r\nhi".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            sb.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        return sb.append("\r\n").append(body).toString();
    }

    /** The raw form: forwarding hands a message on as this text and parses it back with MessageFactory.parseMessage. */
    @Override
    public String toString() {
        return getSendContent();
    }

    /** Splits a raw message into its headers and body; returns the body. */
    public static String parseRaw(String raw, Map<String, String> into) {
        // Without a blank line there are no headers, so the whole text is the body and into stays
        // untouched.
        int end = raw.indexOf("\r\n\r\n");
        if (end < 0) {
            return raw;
        }
        for (String line : raw.substring(0, end).split("\r\n")) {
            // Splitting at the first colon lets values hold colons: "X: 1:2" gives key "X" and
            // value "1:2". A line with no colon, or one that starts with a colon, is skipped. A
            // repeated key keeps its last value.
            int colon = line.indexOf(':');
            if (colon > 0) {
                into.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        // Skips the four characters of the blank-line separator.
        return raw.substring(end + 4);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body == null ? "" : body;
    }

    protected JSONObject bodyJson() {
        try {
            // Parsed fresh on each call; a body that is not a JSON object gives an empty object,
            // so the opt getters return their defaults.
            return new JSONObject(body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    // ---- ISDPMessage ----------------------------------------------------------------------------------------

    @Override
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public String getLocalMsgID() {
        return headers.get(HEADER_LOCAL_ID);
    }

    public void setLocalMsgID(String localMsgId) {
        // Changes the identity used by equals and hashCode, so a message used as a key in a hash
        // map or hash set must be taken out before this is called.
        headers.put(HEADER_LOCAL_ID, localMsgId);
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public boolean isFromSelf() {
        // Compares with the current user's uri at the time of the call, so the answer follows a
        // change of account.
        return sender != null && sender.equals(CurrentUser2.getUri());
    }

    @Override
    public String getContentType() {
        return headers.get(HEADER_CONTENT_TYPE);
    }

    @Override
    public MessageStatus getStatus() {
        return status;
    }

    @Override
    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    @Override
    public int getRecallFlag() {
        return recallFlag;
    }

    @Override
    public int setRecallFlag(int recallFlag) {
        // Returns the previous flag so the caller can tell whether it changed.
        int old = this.recallFlag;
        this.recallFlag = recallFlag;
        return old;
    }

    @Override
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public boolean isBurn() {
        // Only the value "1" counts; any other value, or no header, means not burn.
        return "1".equals(headers.get(HEADER_BURN));
    }

    public void setBurn(boolean burn) {
        // false removes the header instead of writing "0", so the wire form then carries no Burn
        // line.
        if (burn) {
            headers.put(HEADER_BURN, "1");
        } else {
            headers.remove(HEADER_BURN);
        }
    }

    @Override
    public boolean isSearch() {
        return search;
    }

    public void setIsSearch() {
        // One-way: nothing here sets it back to false.
        search = true;
    }

    @Override
    public Boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(Boolean needNotify) {
        this.needNotify = needNotify;
    }

    @Override
    public String getReplaceId() {
        return headers.get(HEADER_REPLACE);
    }

    @Override
    public String getExtraValue(String key) {
        return ext.get(key);
    }

    @Override
    public void addExtValue(String key, String value, boolean save) {
        ext.put(key, value);
        // With save, the whole message is rewritten through MessageDao.update, not just this one
        // value.
        if (save) {
            MessageDao.update(this);
        }
    }

    @Override
    public void removeExtraValue(String key, boolean save) {
        ext.remove(key);
        if (save) {
            MessageDao.update(this);
        }
    }

    public String getExtJson() {
        // Values are always strings; an empty map gives "{}".
        return new JSONObject(ext).toString();
    }

    public void setExtJson(String json) {
        // Cleared first, so an empty or null json leaves no values. If parsing fails partway, the
        // keys read so far are kept.
        ext.clear();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // getString turns a number value into text, so {"n":1} stores "1".
                ext.put(k, o.getString(k));
            }
        } catch (JSONException ignored) {
            // not stored by this class
        }
    }

    @Override
    public void setAtUids(String[] uids) {
        // A null or empty array removes the header. Example: {"a","b"} gives the header "At: a,b".
        if (uids == null || uids.length == 0) {
            headers.remove(HEADER_AT);
        } else {
            headers.put(HEADER_AT, TextUtils.join(",", uids));
        }
    }

    public boolean isAtMe() {
        String at = headers.get(HEADER_AT);
        // Each entry must match the current uri exactly, with no trimming; setAtUids joins the ids
        // without spaces.
        return at != null && Arrays.asList(at.split(",")).contains(CurrentUser2.getUri());
    }

    @Override
    public <T> T getHeader(Class<T> headerType) {
        try {
            // Built through the no-argument constructor. For a LanguageHeader, the value comes
            // from the header named by its key, and a missing header gives null. Any other type
            // comes back as constructed. A reflection failure gives null.
            T header = headerType.newInstance();
            if (header instanceof LanguageHeader) {
                LanguageHeader h = (LanguageHeader) header;
                String value = headers.get(h.getKey());
                if (value == null) {
                    return null;
                }
                h.setValue(value);
            }
            return header;
        } catch (Exception e) {
            return null;
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public int compareTo(@NonNull ISDPMessage another) {
        // Earlier time first, with the server id breaking ties. Same time and same id give 0
        // whatever the local ids, while equals compares local ids.
        if (time != another.getTime()) {
            return time < another.getTime() ? -1 : 1;
        }
        return msgId < another.getMsgId() ? -1 : (msgId == another.getMsgId() ? 0 : 1);
    }

    // ---- SendMessageRecord ----------------------------------------------------------------------------------

    @Override
    public int getQosFlag() {
        return qosFlag;
    }

    public void setQosFlag(int qosFlag) {
        this.qosFlag = qosFlag;
    }

    @Override
    public long getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(long msgSeq) {
        this.msgSeq = msgSeq;
    }

    @Override
    public boolean isNeedFeedback() {
        return needFeedback;
    }

    public void setNeedFeedback(boolean needFeedback) {
        this.needFeedback = needFeedback;
    }

    @Override
    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public int getResend() {
        return resend;
    }

    @Override
    public void setResendAndSave(int resend) {
        // Each call rewrites the whole message through MessageDao.update.
        this.resend = resend;
        MessageDao.update(this);
    }

    @Override
    public long getInboxMsgId() {
        return inboxMsgId;
    }

    public void setInBoxMsgId(long inboxMsgId) {
        this.inboxMsgId = inboxMsgId;
    }

    // ---- bookkeeping ----------------------------------------------------------------------------------------

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public MessageOrigin getMessageOrigin() {
        return messageOrigin;
    }

    public void setMessageOrigin(MessageOrigin messageOrigin) {
        this.messageOrigin = messageOrigin;
    }

    public boolean isListen() {
        return listen;
    }

    public void setIsListen(boolean listen) {
        this.listen = listen;
    }

    public boolean isSaveDb() {
        return saveDb;
    }

    public void setSaveDb(boolean saveDb) {
        this.saveDb = saveDb;
    }

    public EntityGroupType getEntityGroupType() {
        return entityGroupType;
    }

    public void setEntityGroupType(EntityGroupType entityGroupType) {
        this.entityGroupType = entityGroupType;
    }

    @Override
    public boolean equals(Object o) {
        // Only the local id counts, so two instances parsed from the same raw text are equal; two
        // null ids also compare equal.
        return o instanceof SDPMessageImpl && TextUtils.equals(getLocalMsgID(), ((SDPMessageImpl) o).getLocalMsgID());
    }

    @Override
    public int hashCode() {
        // Uses the same local id as equals, so equal messages hash alike.
        return getLocalMsgID() == null ? 0 : getLocalMsgID().hashCode();
    }
}
