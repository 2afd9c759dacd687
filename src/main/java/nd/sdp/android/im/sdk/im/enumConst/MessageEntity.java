package nd.sdp.android.im.sdk.im.enumConst;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk.im.conversation.Conversation;

/** Who a conversation is with. getConversation finds (or, for a person, group or account, creates) the conversation with a contact. */
public enum MessageEntity {
    PERSON(0, "person"), GROUP(1, "group"), PUBLIC_NUMBER(2, "psp"), APP_AGENT(3, "app_agent"),
    FRIEND_AGENT(4, "friend_agent"), GROUP_AGENT(5, "group_agent"), PSP_AGENT(6, "psp_agent"),
    FILE_ASSISTANT(7, "file_assistant");

    private final int value;
    private final String name;

    MessageEntity(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public boolean equalsIgnoreCase(String type) {
        return name.equalsIgnoreCase(type);
    }

    public static MessageEntity getType(int value) {
        for (MessageEntity e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return PERSON;
    }

    /** The entity a uri names; a uri that names none is a group's in a group conversation, else a person's. */
    public static MessageEntity getType(String type, boolean isGroup) {
        if (type != null && nd.sdp.android.im.contact.psp.MyOfficialAccounts.INSTANCE.getPspInfoByUri(type) != null) {
            return PUBLIC_NUMBER; // the uri of an official account the user has
        }
        for (MessageEntity e : values()) {
            if (e.equalsIgnoreCase(type)) {
                return e;
            }
        }
        return isGroup ? GROUP : PERSON;
    }

    /** The conversation with the given contact (uid, group id or psp id); a person's is created when missing. */
    public Conversation getConversation(String contactId) {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByContact(contactId, this);
    }
}
