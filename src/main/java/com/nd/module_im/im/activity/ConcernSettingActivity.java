/*
 * Lets the user turn concern on or off for one contact identified by a URI and, while it is on,
 * toggle shake. ConcernPresenter does the work: taps on the switches are forwarded to it, and it
 * answers through the ConcernView callbacks with progress, toasts and the resulting switch states.
 * The settings panel is visible only while concern is on. Without a URI the screen finishes before
 * any presenter is created.
 */
package com.nd.module_im.im.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.ConcernContract;
import com.nd.module_im.im.presenter.impl.ConcernPresenter;

import nd.sdp.android.im.contact.friend.model.Concern;

public class ConcernSettingActivity extends BaseIMCompatActivity implements View.OnClickListener, ConcernContract
        .ConcernView {

    private SwitchCompat concernSwitch;
    private SwitchCompat shakeSwitch;

    private LinearLayout settingLayout;

    /**
     * Stays null when the activity was launched without a URI, which is why onDestroy checks it.
     */
    private ConcernContract presenter;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_concern_setting);

        initViews();
        // The screen starts unchecked with the panel hidden until loadConcern reports the real
        // state.
        resetViews();
        // Click listeners are used rather than checked-change listeners, so the setChecked calls
        // made by presenter callbacks never send a request back to the presenter.
        bindClicks();

        Bundle extras = getIntent().getExtras();
        // The key must match the one written by start.
        String uri = extras.getString("KEY_URI");

        if (TextUtils.isEmpty(uri)) {
            finish();
        } else {
            presenter = new ConcernPresenter(this, this);
            // The URI is bound before loading so the presenter knows which contact to query.
            presenter.bindUri(uri);
            presenter.loadConcern();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Guarded because presenter is never created when the URI is missing.
            presenter.release();
        }
    }

    private void initViews() {
        Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mToolBar.setTitle(R.string.im_chat_friend_detail_set_concern);

        concernSwitch = (SwitchCompat) findViewById(R.id.sc_concern);
        shakeSwitch = (SwitchCompat) findViewById(R.id.sc_shake);

        settingLayout = (LinearLayout) findViewById(R.id.ll_setting);
    }

    private void resetViews() {
        concernSwitch.setChecked(false);
        shakeSwitch.setChecked(false);
        settingLayout.setVisibility(View.GONE);
    }

    private void bindClicks() {
        concernSwitch.setOnClickListener(this);
        shakeSwitch.setOnClickListener(this);
    }

    private void showSettings(Concern concern) {
        concernSwitch.setChecked(true);

        settingLayout.setVisibility(View.VISIBLE);

        if (concern != null) {
            // A shake value of 0 unchecks the switch and any other value checks it; with a null
            // concern the shake switch keeps its current state.
            shakeSwitch.setChecked(concern.getShake() == 0 ? false : true);
        }
    }

    private void hideSettings() {
        concernSwitch.setChecked(false);
        settingLayout.setVisibility(View.GONE);
        shakeSwitch.setChecked(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void showLoading() {
        String title = getString(R.string.im_chat_friend_detail_set_concern);
        String message = getString(R.string.im_chat_friend_detail_setting_concern);

        // The returned dialog is stored so hideLoading dismisses that same one.
        progressDialog = ChatLaunchUtils.showProgressDialog(this, progressDialog, title, message);
    }

    @Override
    public void hideLoading() {
        ChatLaunchUtils.dismissDialogSafely(progressDialog, this);
    }

    @Override
    public void showMessage(int resId) {
        ToastUtils.showToastRes(this, resId);
    }

    @Override
    public void showConcern(Concern concern) {
        if (concern != null) {
            showSettings(concern);
        } else {
            hideSettings();
        }
    }

    @Override
    public void setConcerned(boolean sucs) {
        // The switch has already flipped on when the click reached the presenter; a failed add
        // passes false here and turns it back off, leaving the panel hidden.
        concernSwitch.setChecked(sucs);
        if (sucs) {
            showSettings(null);
        }
    }

    @Override
    public void setUnconcerned(boolean sucs) {
        // On success the switch ends unchecked and the panel hides; on failure it is checked again
        // and the panel stays visible.
        concernSwitch.setChecked(!sucs);
        if (sucs) {
            hideSettings();
        }
    }

    @Override
    public void onConcernUpdated() {
        // Passing null reopens the panel without touching the shake switch.
        showSettings(null);
    }

    @Override
    public void onConcernRemoved() {
        hideSettings();
    }

    @Override
    public void setShakeState(boolean set) {
        shakeSwitch.setChecked(set);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sc_concern) {
            // A switch toggles itself before its click listener runs, so isChecked here already
            // reflects what the user asked for.
            if (concernSwitch.isChecked()) {
                presenter.addConcern();
            } else {
                presenter.removeConcern();
            }
        } else if (v.getId() == R.id.sc_shake) {
            presenter.setShake(shakeSwitch.isChecked());
        }
    }

    /**
     * The URI is required: an empty or missing value makes the activity finish straight away in
     * onCreate.
     */
    public static void start(Context context, String uri) {
        Intent intent = new Intent(context, ConcernSettingActivity.class);
        intent.putExtra("KEY_URI", uri);
        context.startActivity(intent);
    }
}
