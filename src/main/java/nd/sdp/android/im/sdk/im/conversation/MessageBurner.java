package nd.sdp.android.im.sdk.im.conversation;

public class MessageBurner {
    public rx.Observable<java.lang.Integer> getRemainTimeObservable(java.lang.String a0) { return null; }
    public void updateBurnState(java.lang.String a0) { }
    public int getRemainBurnTime(java.lang.String a0) { return 0; }
    public void startCountDown(java.lang.String a0) { }
    public boolean isBurning(java.lang.String a0) { return false; }
}
