package nd.sdp.android.im.contact.psp;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public final class OfficialAccountHelper {
    private OfficialAccountHelper() {
    }

    /** The account of a conversation id or uri, when the user has it. */
    public static OfficialAccountDetail getDetail(String conversationIdOrUri) {
        OfficialAccountDetail d = MyOfficialAccounts.INSTANCE.dbGetOfficialAccountByConvID(conversationIdOrUri);
        return d != null ? d : MyOfficialAccounts.INSTANCE.getPspInfoByUri(conversationIdOrUri);
    }
}
