package nd.sdp.android.im.sdk.im.observer;

public interface IIMDbUpgradeListener {
    default void onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS a0, String a1) { }
    public static class UPGRADE_STATUS {
    }
}
