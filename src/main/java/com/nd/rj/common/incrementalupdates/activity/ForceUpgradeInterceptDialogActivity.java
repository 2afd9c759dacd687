/*
 * Reuses the upgrade dialog layout to tell the user that a forced update is already running and to
 * wait. It swaps in the forced icon and texts, hides every size view, and relabels both buttons.
 * Each exit path, meaning either button or back, calls UpgradeManager.cancelNotification. The
 * buttons do not finish the activity; only back does, through super.onBackPressed after
 * cancelling.
 */
package com.nd.rj.common.incrementalupdates.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.rj.common.incrementalupdates.ResourceIds.IdRes2;
import com.nd.rj.common.incrementalupdates.ResourceIds.LayoutRes2;
import com.nd.rj.common.incrementalupdates.ResourceIds.StringRes2;
import com.nd.rj.common.incrementalupdates.UpgradeManager;

/**
 * 强制更新截获对话框
 * 
 */

public class ForceUpgradeInterceptDialogActivity extends Activity {
	public static final String TAG = ForceUpgradeInterceptDialogActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes2.inc_activity_upgrade_dialog);
		showForceUpdatingState();
		initButtons();
	}

	/**
	 * 强更新状态
	 */
	private void showForceUpdatingState() {
		TextView tvVerNumber = (TextView) findViewById(IdRes2.tvVerNumber);
		TextView tvVerContentTip = (TextView) findViewById(IdRes2.tvVerContentTip);
		ImageView ivForceUpgrade = (ImageView) findViewById(IdRes2.ivForceUpgrade);

		// 触摸对话框之外时不关闭对话框
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// setFinishOnTouchOutside exists only from Honeycomb on, so the guard keeps older
			// devices from calling a missing method.
			setFinishOnTouchOutside(false);
		}

		ivForceUpgrade.setVisibility(View.VISIBLE);
		tvVerNumber.setText(StringRes2.inc_upgrade_force_updating);
		tvVerContentTip.setText(StringRes2.inc_upgrade_wait_force_update);

		// The row is hidden and both size texts are also hidden individually below.
		findViewById(IdRes2.llApkSize).setVisibility(View.GONE);

		TextView tvApkFullSize = (TextView) findViewById(IdRes2.tvApkFullSize);
		tvApkFullSize.setVisibility(View.GONE);

		TextView tvApkIncrementalSize = (TextView) findViewById(IdRes2.tvApkIncrementalSize);
		tvApkIncrementalSize.setVisibility(View.GONE);
	}

	private void initButtons() {
		Button comfirmBtn = (Button) findViewById(IdRes2.btnUpdateNow);
		comfirmBtn.setText(StringRes2.inc_upgrade_ok);
		comfirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancels the notification but leaves this activity open.
				stopUpgrade();
			}
		});

		Button exitBtn = (Button) findViewById(IdRes2.btnUpdateLater);
		exitBtn.setText(StringRes2.inc_upgrade_cancel);
		exitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopUpgrade();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The notification is cancelled first, then the default handling finishes the activity.
		stopUpgrade();
		super.onBackPressed();
	}

	private void stopUpgrade() {
		UpgradeManager.cancelNotification();
	}
}
