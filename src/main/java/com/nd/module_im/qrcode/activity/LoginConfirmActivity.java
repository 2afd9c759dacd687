/*
 * Screen that confirms a QR-code login: it takes the scanned URL from the launch intent, derives a
 * channel id from it and asks the presenter to prepare the login. The presenter calls back through
 * the view methods. These switch between the confirm state (hint, confirm button, cancel text) and
 * the failure state (failure text, rescan button). Confirming passes the same channel id back to
 * the presenter, and rescanning fires the scan event and closes this screen. One loading dialog at
 * most is referenced, and it is torn down through dismissLoading before any new one is made.
 */
package com.nd.module_im.qrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.dialog.LoadingDialog;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.module_im.qrcode.login.LoginConfirmPresenter;
import com.nd.module_im.qrcode.login.impl.LoginConfirmPresenterImpl;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

public class LoginConfirmActivity extends BaseIMCompatActivity implements LoginConfirmPresenter.LoginConfirmView {
    @Inject
    LoginConfirmPresenter presenter;

    private Toolbar toolbar;
    private Button confirmButton;
    private TextView cancelText;
    private TextView failText;
    private Button rescanButton;
    private TextView loginHintText;
    private LoadingDialog loadingDialog;

    private String scanUrl;
    private String channelId;

    /**
     * Stores the scanned URL under the same extra key that initData reads; without it the activity
     * finishes at once.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LoginConfirmActivity.class);
        intent.putExtra("bundlekey_scanurl", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: views must be bound before initData sets the toolbar title and before the
        // presenter calls back into them, and listeners are attached last.
        setContentView(ResourceIds.LayoutRes2.im_chat_activity_qrcode_login);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        loginHintText = (TextView) findViewById(ResourceIds.IdRes2.tv_qrcode_login);
        confirmButton = (Button) findViewById(ResourceIds.IdRes2.btn_qrcode_login_confirm);
        cancelText = (TextView) findViewById(ResourceIds.IdRes2.tv_qrcode_login_cancel);
        failText = (TextView) findViewById(ResourceIds.IdRes2.tv_qrcode_login_fail);
        rescanButton = (Button) findViewById(ResourceIds.IdRes2.btn_qrcode_login_rescan);
    }

    private void initData() {
        toolbar.setTitle(ResourceIds.StringRes2.im_chat_qrcode_login_title);
        // Replaces the presenter field with one bound to this activity, so later callbacks arrive
        // at this view.
        presenter = new LoginConfirmPresenterImpl(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("bundlekey_scanurl")) {
            scanUrl = extras.getString("bundlekey_scanurl");
            // The channel id is what remains of the URL after a fixed login prefix is removed; a
            // URL without that prefix is passed through unchanged as the id.
            channelId = scanUrl.replace("http://im.example/s/login/", "");
            presenter.prepareLogin(channelId);
        } else {
            // Without the URL extra there is no channel to log into, so the screen closes.
            finish();
        }
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same channel id used by prepareLogin; the presenter reuses the token
                // parameters it stored during preparation.
                presenter.confirmLogin(channelId);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rescanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires the app-wide scan event so a new scan can start, then closes this screen
                // so it does not remain behind the scanner.
                AppFactory.instance().triggerEvent(LoginConfirmActivity.this, "qrcode_scan", null);
                finish();
            }
        });
    }

    @Override
    public void showLoading() {
        // Dismisses any earlier dialog first so at most one is referenced by loadingDialog.
        dismissLoading();
        loadingDialog = new LoadingDialog(this, getString(ResourceIds.StringRes2.im_chat_loading_detail_please_waiting));
        loadingDialog.setCancelable(true);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoginFailure(String msg) {
        // Switches to the failure state: a null or empty message falls back to the default failure
        // string, and confirm and cancel are hidden in favour of the rescan button.
        dismissLoading();
        if (TextUtils.isEmpty(msg)) {
            failText.setText(ResourceIds.StringRes2.im_chat_qrcode_login_fail);
        } else {
            failText.setText(msg);
        }
        failText.setVisibility(View.VISIBLE);
        rescanButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
    }

    @Override
    public void onLoginDone() {
        dismissLoading();
        // A completed login leaves the screen through the normal back path.
        onBackPressed();
    }

    @Override
    public void showError(String msg) {
        dismissLoading();
        // Null or empty messages are ignored, so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(this, msg);
        }
    }

    private void dismissLoading() {
        // Cancels, dismisses and clears the dialog; clearing the field makes repeated calls do
        // nothing.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showAppInfo(ResultGetApps resultGetApps) {
        // A missing or error result leaves the screen unchanged, so the confirm controls stay
        // hidden.
        if (resultGetApps == null || resultGetApps.isErrno()) {
            return;
        }
        // The confirm template filled with the app name is used both as the toolbar title and as
        // the hint text.
        toolbar.setTitle(String.format(getResources().getString(ResourceIds.StringRes2.im_chat_qrcode_login_confirm), resultGetApps.getApp_name()));
        loginHintText.setText(String.format(getResources().getString(ResourceIds.StringRes2.im_chat_qrcode_login_confirm), resultGetApps.getApp_name()));
        loginHintText.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.VISIBLE);
    }
}
