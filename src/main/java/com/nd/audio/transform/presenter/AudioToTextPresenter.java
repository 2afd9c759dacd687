package com.nd.audio.transform.presenter;

import android.content.Context;

/**
 * Converts a voice file to text and hands the states to its view.
 */
public interface AudioToTextPresenter {

    void init(Context context);

    void recognize(Context context, String localFilePath, String md5);

    interface AudioToTextView {

        void showLoading();

        void showResult(String result);

        void showError(String errMsg);

        Context getContext();
    }
}
