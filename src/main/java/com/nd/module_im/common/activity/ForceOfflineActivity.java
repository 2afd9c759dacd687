package com.nd.module_im.common.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;

/**
 * Started by the IM component when the server signs this account out (or a message is sent while
 * offline): tells the user and closes when the dialog is dismissed.
 */
public class ForceOfflineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MaterialDialog.Builder(this)
                .title(R.string.im_chat_force_offline_title)
                .content(R.string.im_chat_force_offline_content)
                .positiveText(R.string.im_chat_ok)
                .cancelable(false)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
