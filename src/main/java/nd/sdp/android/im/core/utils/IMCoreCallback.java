package nd.sdp.android.im.core.utils;

/** What the app hands the IM core to ask it about (registered through IMCoreConfig.setCallback). */
public class IMCoreCallback {
}
