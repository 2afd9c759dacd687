/*
 * Hides the soft keyboard from an activity's focused window, or asks it to show for a given view,
 * both through the InputMethodManager system service.
 */
package com.nd.android.slp.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            // With no focused view, getCurrentFocus() returns null; the exception that causes is
            // swallowed, so the call quietly does nothing.
            try {
                imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {

            }
        }
    }

    public static void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }
}
