package nd.sdp.android.im.sdk.im.enumConst;

/** The kind of party a conversation belongs to: two persons, a group, or a conference (0: none known). */
public enum EntityGroupType {
    P2P(1, "p2p"), GROUP(2, "group"), CNF(3, "cnf");

    private final int value;
    private final String typeString;

    EntityGroupType(int value, String typeString) {
        this.value = value;
        this.typeString = typeString;
    }

    public int getValue() {
        return value;
    }

    public String getTypeString() {
        return typeString;
    }

    public static EntityGroupType getType(int value) {
        for (EntityGroupType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return P2P;
    }

    public static EntityGroupType getType(MessageEntity entity) {
        return entity == MessageEntity.GROUP || entity == MessageEntity.GROUP_AGENT ? GROUP : P2P;
    }
}
