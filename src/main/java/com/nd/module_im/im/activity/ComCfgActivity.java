/*
 * Shows the notification settings and an entry to the font size screen. loadSettings copies the
 * NotifyConfig values into three switches before bindListeners attaches checkedListener, so
 * restoring state does not write back to NotifyConfig. Each switch change stores 1 or 0 in the
 * matching NotifyConfig field, and the new-message switch also enables or greys out the sound and
 * vibrate rows through updateDisturbState. Tapping the font row opens FontSizeSetActivity with the
 * current style.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.NotifyConfig;
import com.nd.sdp.android.common.res.FontStyleHelper;

public class ComCfgActivity extends BaseIMCompatActivity {
    private SwitchCompat voiceSwitch;
    private SwitchCompat newMsgSwitch;
    private SwitchCompat vibrateSwitch;
    private TextView soundText;
    private TextView vibrateText;
    private LinearLayout fontSizeLayout;
    private TextView fontSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_com_cfg);
        initViews();
        loadSettings();
        // Listeners are attached last because setChecked inside loadSettings would otherwise fire
        // checkedListener and rewrite the settings it has just read.
        bindListeners();
    }

    protected void initViews() {

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        voiceSwitch = (SwitchCompat) findViewById(R.id.tb_voice_disturb);
        newMsgSwitch = (SwitchCompat) findViewById(R.id.tb_new_msg_disturb);
        vibrateSwitch = (SwitchCompat) findViewById(R.id.tb_vibrate_disturb);

        soundText = (TextView) findViewById(R.id.tv_sound);
        vibrateText = (TextView) findViewById(R.id.tv_vibrate);
        fontSizeLayout = (LinearLayout) findViewById(R.id.ll_font_size_set);
        fontSizeText = (TextView) findViewById(R.id.tv_font_size_set);
    }

    protected void loadSettings() {
        //load state
        if(NotifyConfig.getInstance().getNewMsgNotify() != 1){
            newMsgSwitch.setChecked(false);
            updateDisturbState(false);
        } else {
            newMsgSwitch.setChecked(true);
            updateDisturbState(true);
        }

        // A switch is checked only when its stored value equals exactly 1.
        voiceSwitch.setChecked(NotifyConfig.getInstance().getSlient() == 1);
        vibrateSwitch.setChecked(NotifyConfig.getInstance().getVibrate() == 1);

        //展示字体的设置信息
        fontSizeText.setText(FontStyleHelper.getFontStyleName(getResources()));
    }

    protected void bindListeners() {
        voiceSwitch.setOnCheckedChangeListener(checkedListener);
        newMsgSwitch.setOnCheckedChangeListener(checkedListener);
        vibrateSwitch.setOnCheckedChangeListener(checkedListener);
        fontSizeLayout.setOnClickListener(clickListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, home or not, so no item is passed on to the superclass handler.
        if(item.getItemId() == android.R.id.home){
            this.finish();
            return  true;
        }
        return true;
    }

    /**
     * One listener is shared by all three switches and picks the setting by the switch's view id.
     */
    protected CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            int id = compoundButton.getId();
            if (id == R.id.tb_new_msg_disturb) {
                // Turning the switch on stores the value before updating the rows, turning it off
                // does the reverse; either way the config and the UI end in the same state.
                if (isChecked) {
                    NotifyConfig.getInstance().setNewMsgNotify(1);
                    updateDisturbState(true);
                } else {
                    updateDisturbState(false);
                    NotifyConfig.getInstance().setNewMsgNotify(0);
                }
            } else if (id == R.id.tb_voice_disturb) {
                if (isChecked) {
                    NotifyConfig.getInstance().setSlient(1);
                } else {
                    NotifyConfig.getInstance().setSlient(0);
                }
            } else if (id == R.id.tb_vibrate_disturb) {
                if (isChecked) {
                    NotifyConfig.getInstance().setVibrate(1);
                } else {
                    NotifyConfig.getInstance().setVibrate(0);
                }
            }
        }
    };

    /**
     * 控制是否允许提示音和震动都不起作用
     */
    private void updateDisturbState(boolean isUse){
        // Only colours and enabled state change here; the sound and vibrate switches keep their
        // checked state and stored values, so they come back as they were when re-enabled.
        if(isUse){
            soundText.setTextColor(0xFF3A3F43);
            vibrateText.setTextColor(0xFF3A3F43);
        } else {
            soundText.setTextColor(0xFF888888);
            vibrateText.setTextColor(0xFF888888);
        }

        voiceSwitch.setEnabled(isUse);
        vibrateSwitch.setEnabled(isUse);
    }

    /**
     * Reacts only to the font size row; clicks from any other view are ignored.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_font_size_set) {
                FontSizeSetActivity.start(ComCfgActivity.this, FontStyleHelper.getFontStyle());
            }
        }
    };
}
