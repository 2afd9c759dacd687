package nd.sdp.android.im.sdk.im.conversation;

/** Whether the partner's read receipts are shown in this conversation (stored under "RECEIPT"). */
public class ConversationExt_Receipt {
    protected boolean receipt;

    public boolean hasReceipt() {
        return receipt;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }
}
