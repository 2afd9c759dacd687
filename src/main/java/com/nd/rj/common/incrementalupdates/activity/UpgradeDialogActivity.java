/*
 * Shows a new-version dialog built from the intent extras app_name, update_info (a parcelable
 * UpgradeInfo) and app_path. readIntent finishes the activity when these are missing or invalid,
 * and onCreate then stops before initViews, which dereferences upgradeInfo. For a non-forced
 * update, both buttons and back finish the activity, and "now" first starts
 * IncrementalUpdatesService. For a forced update, the choice writes UpgradePrefs values and
 * cancels the notification without finishing; only back closes it, through super.onBackPressed.
 */
package com.nd.rj.common.incrementalupdates.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.rj.common.incrementalupdates.IncrementalUpdatesService;
import com.nd.rj.common.incrementalupdates.ResourceIds.IdRes2;
import com.nd.rj.common.incrementalupdates.ResourceIds.LayoutRes2;
import com.nd.rj.common.incrementalupdates.ResourceIds.StringRes2;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.FileSizeUtils;
import com.nd.rj.common.incrementalupdates.utils.UpgradePrefs;

/**
 * 新版本更新对话框
 * 
 */

public class UpgradeDialogActivity extends Activity {
	public static final String TAG = UpgradeDialogActivity.class
			.getSimpleName();
	private String apkName;
	private String apkPath;
	private UpgradeInfo upgradeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes2.inc_activity_upgrade_dialog);
		readIntent();
		// 参数无效时已关闭，不再初始化界面
		if (isFinishing()) {
			return;
		}
		initViews();
		bindButtons();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			// With no intent, apkName also stays null, so the check below finishes the activity.
			upgradeInfo = null;
		} else {
			apkName = intent.getStringExtra("app_name");
			upgradeInfo = intent.getParcelableExtra("update_info");
			apkPath = intent.getStringExtra("app_path");
		}
		// The activity closes if the name is empty, the info is absent, or it fails isValid.
		if (TextUtils.isEmpty(apkName) || upgradeInfo == null
				|| !upgradeInfo.isValid()) {
			finish();
		}
	}

	private void initViews() {
		TextView tvVerNumber = (TextView) findViewById(IdRes2.tvVerNumber);
		TextView tvVerContentTip = (TextView) findViewById(IdRes2.tvVerContentTip);
		TextView tvVerHistory = (TextView) findViewById(IdRes2.tvVerContent);
		ImageView ivForceUpgrade = (ImageView) findViewById(IdRes2.ivForceUpgrade);

		// 触摸对话框之外时不关闭对话框
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Same Honeycomb guard as the forced intercept dialog, since this call is unavailable
			// on older systems.
			setFinishOnTouchOutside(false);
		}

		// 根据是否强更新，显示标题及内容
		if (upgradeInfo.isForce()) {
			ivForceUpgrade.setVisibility(View.VISIBLE);
			tvVerNumber.setText(StringRes2.inc_please_upgrade_to_new_ver);
			tvVerContentTip.setText(StringRes2.inc_update_force_content_tip);
		} else {
			ivForceUpgrade.setVisibility(View.GONE);
			// The resource format's placeholder receives the version name; for example, a version
			// name of "2.1" fills the slot in the "new version found" text.
			tvVerNumber.setText(String.format(
					getResources().getString(
							StringRes2.inc_update_find_new_ver),
					upgradeInfo.getVersionName()));
			tvVerContentTip.setText(StringRes2.inc_update_content_tip);
		}

		// 该版本特性
		String verHistory = upgradeInfo.getVersionHistory();
		if (TextUtils.isEmpty(verHistory)) {
			tvVerHistory.setText(" ");
		} else {
			tvVerHistory.setText(verHistory);
		}

		TextView tvApkFullSize = (TextView) findViewById(IdRes2.tvApkFullSize);
		// Unlike UpgradeDialog, the full size is shown even when it is zero or negative.
		tvApkFullSize.setText(FileSizeUtils.formatSize(upgradeInfo.getFullPackage().getSize()));
		TextView tvApkIncrementalSize = (TextView) findViewById(IdRes2.tvApkIncrementalSize);
		if (upgradeInfo.hasValidIncrementalPackage()) {
			// Strike-through is added to the existing paint flags.
			tvApkFullSize.getPaint().setFlags(
					tvApkFullSize.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tvApkIncrementalSize.setVisibility(View.VISIBLE);
			tvApkIncrementalSize
					.setText(FileSizeUtils.formatSize(upgradeInfo.getIncrementalPackage().getSize()));
		} else {
			tvApkIncrementalSize.setVisibility(View.GONE);
		}
	}

	private void bindButtons() {
		findViewById(IdRes2.btnUpdateLater).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onUserChoice(false);
					}
				});

		findViewById(IdRes2.btnUpdateNow).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The service starts before onUserChoice in both the forced and non-forced
						// cases; in the non-forced case the activity then finishes.
						startUpdateService();
						onUserChoice(true);
					}
				});
	}

	@Override
	public void onBackPressed() {
		onUserChoice(false);
		super.onBackPressed();
	}

	private void onUserChoice(boolean clickUpdate) {
		if (upgradeInfo.isForce()) { // 强制更新
			// Whichever button is pressed on a forced update, -1 is written as the auto check
			// time.
			UpgradePrefs.setAutoCheckTime(UpgradeDialogActivity.this, -1L);
			if (clickUpdate) {
				// The force update time records the current milliseconds only when the user chose
				// to update.
				UpgradePrefs.setForceUpdateTime(UpgradeDialogActivity.this,
						System.currentTimeMillis());
			}
			UpgradeManager.cancelNotification();
		} else {
			// Only the non-forced path closes the activity here.
			finish();
		}
	}

	private void startUpdateService() {
		// Uses the same extra keys as UpgradeDialog but never sends an md5.
		Intent intent = new Intent(this, IncrementalUpdatesService.class);
		intent.putExtra("app_name", apkName);
		intent.putExtra("update_info", upgradeInfo);
		intent.putExtra("app_path", apkPath);
		startService(intent);
	}
}
