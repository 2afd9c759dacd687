package nd.sdp.android.im.contact.group;

/** The answer to a join request: 1 accepted, 2 refused. */
public class PatchGroupApproveCont {
    public int status;

    public void setApproveStatus(int status) {
        this.status = status;
    }
}
