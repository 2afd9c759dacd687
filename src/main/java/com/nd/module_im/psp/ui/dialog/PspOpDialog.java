/*
 * Wraps an AlertDialog around a custom layout with a title, a message and two clickable text
 * buttons. The dialog is shown as soon as it is built; callers then fill in texts and click
 * listeners, and later call dismiss.
 */
package com.nd.module_im.psp.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;

public class PspOpDialog {

    private AlertDialog dialog;
    private TextView titleView;
    private TextView valueView;
    private TextView leftButton;
    private TextView rightButton;

    public PspOpDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        // The content view is set after show(), because AlertDialog installs its own layout when
        // first shown and would replace one set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(ResourceIds.LayoutRes2.im_psp_dialog_psp_op);
        titleView = (TextView)window.findViewById(ResourceIds.IdRes2.tv_title);
        valueView = (TextView)window.findViewById(ResourceIds.IdRes2.tv_value);
        leftButton = (TextView)window.findViewById(ResourceIds.IdRes2.tv_clickable_left);
        rightButton = (TextView)window.findViewById(ResourceIds.IdRes2.tv_clickable_right);
    }

    /**
     * Returns false once the dialog is dismissed, so callers can tell whether an older instance
     * still needs closing.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setValue(String velue) {
        valueView.setText(velue);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(listener);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
