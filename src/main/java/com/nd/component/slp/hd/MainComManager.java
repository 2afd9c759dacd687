package com.nd.component.slp.hd;

/**
 * What the app registers with the main component: its back-key handler and its signing certificate (none is
 * registered in this app, so the default back key and no certificate apply).
 */
public final class MainComManager {
    private static final MainComManager INSTANCE = new MainComManager();

    private ICallForKeyCodeBack mCallForKeyCodeBack;
    private ICertificate mICertificate;

    private MainComManager() {
    }

    public static MainComManager instance() {
        return INSTANCE;
    }

    public ICallForKeyCodeBack getCallForKeyCodeBack() {
        return mCallForKeyCodeBack;
    }

    public ICertificate getICertificate() {
        return mICertificate;
    }
}
