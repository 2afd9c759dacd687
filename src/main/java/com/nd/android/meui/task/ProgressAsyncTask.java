/*
 * Base for background tasks that can show a modal progress dialog for their whole run. Only the
 * constructors taking a hint build the dialog; onPreExecute shows it, and onPostExecute or
 * onCancelled dismisses it. Subclasses supply doInBackground, may set cancelOnBack to let the back
 * key cancel, and can use executeAsync to run on the shared thread pool.
 */
package com.nd.android.meui.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

public abstract class ProgressAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected ProgressDialog progressDialog;
    protected Context context;
    protected StringBuilder statusBuilder = null;
    protected int maxCount = 20;
    /**
     * Read by the key listener; while false, back is swallowed without cancelling.
     */
    protected boolean cancelOnBack = false;
    protected String waitHint;
    protected long maxId;
    
    /**
     * @param context
     */
    public ProgressAsyncTask(Context context) {
        super();
        this.context = context;
    }
    
    /**
    * @param context
    * @param maxId
    */
    public ProgressAsyncTask(Context context, long maxId) {
        super();
        this.context = context;
        this.maxId = maxId;
    }

    /**
     * @param context
     * @param progressHint
     */
    public ProgressAsyncTask(Context context, String progressHint) {
        super();
        this.context = context;
        this.waitHint = progressHint;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (cancelOnBack) {
                        ProgressAsyncTask.this.cancel(true);
                        dismissDialog();
                    }
                    // Back is consumed either way, so the dialog never closes by itself; search is
                    // consumed too, and other keys pass on.
                    return true;
                case KeyEvent.KEYCODE_SEARCH:
                    return true;
                default:
                    return false;
                }
            }

        });
        progressDialog.setMessage(this.waitHint);        
    }

    /**
     * @param context
     * @param waitHint
     */
    public ProgressAsyncTask(Context context, int waitHint) {
        // Resolves the string resource and delegates, so this path also builds the dialog.
        this(context, context.getString(waitHint));

    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        dismissDialog();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dismissDialog();
    }

    private void dismissDialog() {
        // Skips tasks built without a dialog and dialogs already dismissed by the back key.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }    

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /** 
    * 在线程池中执行任务
    */
    public static <Params, Progress, Result> void executeAsync(android.os.AsyncTask<Params, Progress, Result> task,
            Params... params) {
        // Runs on the shared pool executor instead of the default executor of execute(), so
        // several tasks can run at the same time.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
