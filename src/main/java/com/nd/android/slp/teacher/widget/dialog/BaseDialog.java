package com.nd.android.slp.teacher.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * 对弹出框做了部分限制，限制show在Activity结束前。
 */
public abstract class BaseDialog extends Dialog {


    public BaseDialog(Context context) {
        super(context);
        setContext(context);
    }

    protected Context context;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Does nothing without a context, while the Activity is finishing, or when already showing.
     * The context must be an Activity. Subclasses hook onShow instead.
     */
    public final void show() {
        if (context == null || ((Activity)context).isFinishing() || isShowing()) {
            return;
        }
        super.show();
        onShow();
    }

    /**
     * Does nothing without a context or when not showing; works while the Activity is finishing,
     * and onDismiss runs only after a real dismiss.
     */
    public final void dismiss() {
        if (context == null || !isShowing()) {
            return;
        }
        super.dismiss();
        onDismiss();
    }

    abstract void onShow();

    abstract void onDismiss();

}
