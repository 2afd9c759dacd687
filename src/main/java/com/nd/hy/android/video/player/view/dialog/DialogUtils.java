/*
 * Builds the player's dialogs without showing them; the caller shows and dismisses each one.
 */
package com.nd.hy.android.video.player.view.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The player's dialogs.
 */
public class DialogUtils {

    /** A spinner dialog with the given message. */
    public static ProgressDialog createLoadingDialog(Activity activity, int messageId, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(messageId));
        // When cancelable is false, the back key does not dismiss the dialog.
        dialog.setCancelable(cancelable);
        dialog.setIndeterminate(true);
        return dialog;
    }
}
