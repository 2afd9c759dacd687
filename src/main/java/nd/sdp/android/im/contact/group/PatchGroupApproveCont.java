package nd.sdp.android.im.contact.group;

public class PatchGroupApproveCont {
    public void setApproveStatus(int a0) { }
}
