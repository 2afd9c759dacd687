/*
 * Base AsyncTask that shows a progress indicator while it runs and then reports its Integer
 * result: 0 calls onTaskSuccess, and any other value is shown as a toast. The indicator is either
 * the built-in ProgressDialog or, when listener is set, the listener's onShow and onDismiss. While
 * the dialog is up, the back key can cancel the task.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 进度任务的AsyncTask
 */

abstract class ProgressTask extends AsyncTask {

    public interface IProgressDialogIteration{
        void onShow();
        void onDismiss();
    }

    /**
     * When set, it replaces the dialog for both showing and dismissing.
     */
    protected IProgressDialogIteration listener;

    protected ProgressDialog dialog;
    protected Context context;
    /**
     * Subclasses can fill this during the task; if it holds text, that text is shown instead of
     * the result's string resource.
     */
    protected StringBuilder message;
    private boolean cancelOnBack = true;

    public ProgressTask(Context context, int resId) {
        this.context = context;
        dialog = new ProgressDialog(this.context);
        // Not cancelable, so the key listener below decides what the back key does.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        // Back cancels the task and then falls through to the search case, so both
                        // keys are consumed and never close the dialog by themselves. Every other
                        // key returns false.
                        if (cancelOnBack) {
                            cancelTask();
                        }
                    case KeyEvent.KEYCODE_SEARCH:
                        return true;
                }

                return false;
            }
        });
        dialog.setMessage(this.context.getResources().getString(resId));
        message = new StringBuilder();
    }

    abstract protected void onTaskSuccess();

    @Override
    protected void onPostExecute(Object o) {
        // doInBackground must return an Integer, or this cast fails.
        handleResult((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener!=null){
            listener.onShow();
        }else{
            dialog.show();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    // a result of 0 means success, anything else is shown as an error message
    protected void handleResult(Integer result) {
        try {
            super.onPostExecute(result);
            // A cancelled task skips everything, since cancelTask already dismissed the indicator.
            if (!isCancelled()) {
                dismissDialog();
                if (result.intValue() == 0) {
                    onTaskSuccess();
                } else {
                    showResultMessage(result.intValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showResultMessage(int result) {
        if (message.length() <= 0) {
            // With no custom message, the nonzero result is used as a string resource id.
            showToast(context, result);
        } else {
            showToastText(context,message.toString());
        }
    }

    private void cancelTask() {
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the indicator is
        // dismissed here.
        cancel(true);
        dismissDialog();
    }

    private void dismissDialog() {
        // With a listener set, the dialog is left untouched.
        if (listener!=null){
            listener.onDismiss();
        }else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showToast(Context context, int strId) {
        try {
            Toast.makeText(context, context.getResources().getString(strId), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToastText(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
