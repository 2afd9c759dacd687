package nd.sdp.android.im.contact.group;

public class ResultGroupInvite {
    public java.util.List<java.lang.String> getAccepted() { return null; }
    public java.util.List<java.lang.String> getPendingApprove() { return null; }
    public java.util.List<java.lang.String> getRejected() { return null; }
}
