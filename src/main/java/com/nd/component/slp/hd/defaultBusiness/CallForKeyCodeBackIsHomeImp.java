package com.nd.component.slp.hd.defaultBusiness;

import android.app.Activity;
import android.view.KeyEvent;

import com.nd.component.slp.hd.ICallForKeyCodeBack;

/**
 * Back on the main screen goes home: the app's task moves to the back instead of finishing.
 */
public class CallForKeyCodeBackIsHomeImp implements ICallForKeyCodeBack {

    @Override
    public boolean callForKeyCodeBack(Activity activity, KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.moveTaskToBack(true);
        }
        return true;
    }
}
