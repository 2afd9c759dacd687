/*
 * Splits a raw message into headers and body through SDPMessageImpl.parseRaw, picks the message
 * class from the content-type header, and copies headers and body into a new instance.
 * createMessage builds on parseRaw and adds the server-side fields of a received message; both
 * return null when the raw form cannot be turned into a message.
 */
package nd.sdp.android.im.core.im.factory;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ModuleEventMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SyncMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/** Turns the raw form of a message (headers, empty line, body) back into the message class of its content type. */
public final class MessageFactory {
    private MessageFactory() {
    }

    public static SDPMessageImpl parseRaw(String raw) {
        if (raw == null) {
            return null;
        }
        Map<String, String> headers = new LinkedHashMap<String, String>();
        // The LinkedHashMap keeps headers in the order parseRaw adds them.
        String body = SDPMessageImpl.parseRaw(raw, headers);
        String type = headers.get(SDPMessageImpl.HEADER_CONTENT_TYPE);
        // Without a content type no class can be chosen, so the raw form is rejected.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        SDPMessageImpl m;
        switch (ContentType.getTypeByString(type)) {
            case TEXT:
                m = new TextMessageImpl();
                break;
            case PICTURE:
                m = new PictureMessageImpl();
                break;
            case AUDIO:
                m = new AudioMessageImpl();
                break;
            case VIDEO:
                m = new VideoMessageImpl();
                break;
            case FILE:
                m = new FileMessageImpl();
                break;
            case LINK:
                m = new LinkMessageImpl();
                break;
            case BOX:
                m = new BoxMessageImpl();
                break;
            case SMILEY:
                m = new SmileyMessageImpl();
                break;
            case CONTROL:
                m = new ControlMessageImpl();
                break;
            // SYSTEM and SYSTEM_P2P share one class.
            case SYSTEM:
            case SYSTEM_P2P:
                m = new SystemMessageImpl();
                break;
            case UNKNOWN:
                // An unknown type is accepted only when it equals the event type ignoring case;
                // any other unknown type yields null.
                if (!nd.sdp.android.im.sdk.im.message.MessageFactory.EVENT_TYPE.equalsIgnoreCase(type)) {
                    return null;
                }
                m = new ModuleEventMessageImpl(type); // an account menu's click event, as createEventMessage makes it
                break;
            // Every other recognized content type becomes a SyncMessageImpl that keeps the type
            // string as given.
            default:
                m = new SyncMessageImpl(type);
        }
        // putAll overwrites any header the new instance set itself with the parsed value of the
        // same name.
        m.getHeaders().putAll(headers);
        m.setBody(body);
        return m;
    }

    /** A message received from the server, with its server id, time, inbox id and read state. */
    public static SDPMessageImpl createMessage(String raw, String senderUid, long msgId, long time, long inboxMsgId,
                                               String conversationId, boolean read, int type) {
        SDPMessageImpl m = parseRaw(raw);
        // A raw form that parseRaw rejects yields null before any field is set.
        if (m == null) {
            return null;
        }
        m.setSender(senderUid);
        m.setMsgId(msgId);
        m.setTime(time);
        m.setInBoxMsgId(inboxMsgId);
        // An empty or null conversation id leaves the parsed message's conversation id unchanged.
        if (!TextUtils.isEmpty(conversationId)) {
            m.setConversationId(conversationId);
        }
        m.setRead(read);
        return m;
    }
}
