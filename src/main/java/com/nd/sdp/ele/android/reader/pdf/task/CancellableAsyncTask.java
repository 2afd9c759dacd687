package com.nd.sdp.ele.android.reader.pdf.task;

import android.os.AsyncTask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class CancellableAsyncTask<Params, Result> extends AsyncTask<Params, Void, Result> {

    private CancellableTask<Params, Result> task;

    public CancellableAsyncTask(CancellableTask absCancellableTask) {
        task = absCancellableTask;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Result doInBackground(Params... params) {
        return task.execute(params);
    }

    @Override
    protected void onCancelled(Result result) {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, once doInBackground
        // has returned, so the cookie is released here.
        task.release();
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // Normal finish: the render is done with the cookie, so it can be destroyed.
        task.release();
    }

    public void cancelTask() {
        cancel(true);
        // cancel(true) only interrupts the thread; aborting the cookie asks the native render
        // itself to stop.
        task.abort();

        // On a cancelled task get() throws, so these exceptions are expected and dropped.
        try {
            get();
        } catch (InterruptedException | ExecutionException | CancellationException e) {
            /**
             * ignore
             */
        }
        // The cookie is released in onCancelled, after the background render has returned.
    }

}
