package nd.sdp.android.im.sdk.im.observer;

/** Told how an upgrade of the IM database goes. */
public interface IIMDbUpgradeListener {
    enum UPGRADE_STATUS {
        PROGRESS, FAIL, SUCCESS
    }

    void onUpgradeStatusChanged(UPGRADE_STATUS status, String message);
}
