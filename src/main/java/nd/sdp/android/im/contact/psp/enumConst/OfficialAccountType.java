package nd.sdp.android.im.contact.psp.enumConst;

/** Which of the user's accounts to list: the subscribed ones, or all. */
public enum OfficialAccountType {
    TYPE_SUB, OfficialAccountAll
}
