package nd.sdp.android.im.contact.psp.enumConst;

public enum OfficialAccountType {
    TYPE_SUB, OfficialAccountAll;
}
