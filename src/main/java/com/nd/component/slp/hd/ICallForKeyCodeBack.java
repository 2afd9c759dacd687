package com.nd.component.slp.hd;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Handles the back key on the main container; returns true when it took the key.
 */
public interface ICallForKeyCodeBack {
    boolean callForKeyCodeBack(Activity activity, KeyEvent event);
}
