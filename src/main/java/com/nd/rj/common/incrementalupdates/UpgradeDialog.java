/*
 * Shows a dialog about a new version, either as an update of an installed app or as a download of
 * an app that is not installed, chosen by upgradeParam.hasUpdate. The constructor inflates the
 * layout and fills every view from the UpgradeCheckResult at once, so setHistory only works after
 * construction. The "now" button dismisses the dialog, shows a queued toast and starts
 * IncrementalUpdatesService with the app name, update info, path and any md5 set beforehand. The
 * "later" button goes to the listener given to showWithListener, or dismisses the dialog when
 * there is none.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.rj.common.incrementalupdates.ResourceIds.IdRes2;
import com.nd.rj.common.incrementalupdates.ResourceIds.LayoutRes2;
import com.nd.rj.common.incrementalupdates.ResourceIds.StringRes2;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeCheckResult;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.FileSizeUtils;

/**
 * 手动检测更新后显示的对话框，包括更新已安装应用和下载未安装应用两种情况
 * 
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener {
	/**
	 * Kept for getString, the toast and starting the service.
	 */
	private Context context;
	private UpgradeCheckResult upgradeParam;
	private TextView historyView;
	/**
	 * Only sent to the service when non-empty, so setMd5 must be called before the user taps
	 * "now".
	 */
	private String md5;
	/**
	 * Stays null unless showWithListener is used; while null, "later" simply dismisses.
	 */
	private DialogInterface.OnClickListener negativeListener;
	/**
	 * Only stored and returned here; the dialog itself never reads it.
	 */
	private String tag;

	public UpgradeDialog(Context context, UpgradeCheckResult manualUpgradeParam) {
		super(context);
		this.context = context;
		upgradeParam = manualUpgradeParam;
		// A window feature must be requested before any content is added, so this call has to stay
		// ahead of setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background leaves only the layout's own drawing visible.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(LayoutRes2.inc_activity_upgrade_dialog);
		// initViews reads upgradeParam and the inflated views, so it must follow both the field
		// assignment and setContentView.
		initViews();
	}

	/**
	 * 设置"稍后更新"的监听并显示
	 */
	public void showWithListener(final DialogInterface.OnClickListener negativeListener) {
		// Stored before show so that a "later" click can reach this listener.
		this.negativeListener = negativeListener;
		show();
	}

	public void setMd5(String otherMD5) {
		this.md5 = otherMD5;
	}

	private void initViews() {
		TextView tvVerNumber = (TextView) findViewById(IdRes2.tvVerNumber);
		TextView tvVerContentTip = (TextView) findViewById(IdRes2.tvVerContentTip);
		historyView = (TextView) findViewById(IdRes2.tvVerContent);
		ImageView ivForceUpgrade = (ImageView) findViewById(IdRes2.ivForceUpgrade);
		Button btnCancel = (Button) findViewById(IdRes2.btnUpdateLater);
		Button btnOK = (Button) findViewById(IdRes2.btnUpdateNow);

		int okString;
		if (upgradeParam.hasUpdate) {
			okString = StringRes2.inc_upgrade_update_now;
		} else {
			okString = StringRes2.inc_upgrade_download_now;
		}
		btnOK.setText(okString);

		btnOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		UpgradeInfo upgradeInfo = upgradeParam.upgradeInfo;

		// 根据是否更新选择显示的内容
		if (upgradeParam.hasUpdate && upgradeInfo.isForce()) {
			ivForceUpgrade.setVisibility(View.VISIBLE);
			tvVerNumber.setText(StringRes2.inc_please_upgrade_to_new_ver);
			tvVerContentTip.setText(StringRes2.inc_update_force_content_tip);
		} else {
			ivForceUpgrade.setVisibility(View.GONE);

			String title;
			if (upgradeParam.hasUpdate) {
				title = context.getString(StringRes2.inc_update_find_new_ver, upgradeInfo.getVersionName());
			} else {
				String verName = upgradeInfo.getVersionName();
				// A null version name becomes "", so the formatted title does not print "null"
				// where the version would go.
				if (TextUtils.isEmpty(verName)) {
					verName = "";
				}
				title = context.getString(StringRes2.inc_download_uninstall_app, upgradeParam.title, verName);
			}
			tvVerNumber.setText(title);
			tvVerContentTip.setText(StringRes2.inc_update_content_tip);
		}

		// 该版本特性
		String verHistory = upgradeInfo.getVersionHistory();
		// A null or empty history is shown as a single space.
		if (TextUtils.isEmpty(verHistory)) {
			historyView.setText(" ");
		} else {
			historyView.setText(verHistory);
		}

		TextView tvApkFullSize = (TextView) findViewById(IdRes2.tvApkFullSize);
		int packageSize = upgradeInfo.getFullPackage().getSize();
		// A size of zero or less hides the whole size row instead of showing an empty size.
		if (packageSize <= 0) {
			findViewById(IdRes2.llApkSize).setVisibility(View.GONE);
		} else {
			findViewById(IdRes2.llApkSize).setVisibility(View.VISIBLE);
			tvApkFullSize.setText(FileSizeUtils.formatSize(packageSize));
		}
		TextView tvApkIncrementalSize = (TextView) findViewById(IdRes2.tvApkIncrementalSize);
		if (upgradeInfo.hasValidIncrementalPackage()) {
			// Strike-through is added to the existing paint flags. This marks the full
			// size as superseded by the incremental one.
			tvApkFullSize.getPaint().setFlags(tvApkFullSize.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tvApkIncrementalSize.setVisibility(View.VISIBLE);
			tvApkIncrementalSize.setText(FileSizeUtils.formatSize(upgradeInfo.getIncrementalPackage().getSize()));
		} else {
			tvApkIncrementalSize.setVisibility(View.GONE);
		}
	}

	private void startUpdateService() {
		Intent intent = new Intent(context, IncrementalUpdatesService.class);
		// These extra keys match the ones UpgradeDialogActivity puts for the same service.
		intent.putExtra("app_name", upgradeParam.title);
		intent.putExtra("update_info", upgradeParam.upgradeInfo);
		intent.putExtra("app_path", upgradeParam.appPath);
		// The md5 extra is left out entirely when it was never set or is empty.
		if (!TextUtils.isEmpty(md5)) {
			intent.putExtra("app_MD5", md5);
		}
		context.startService(intent);
	}

	public void setHistory(String history) {
		// A null history is ignored, so the text set in initViews remains.
		if (history != null) {
			historyView.setText(history);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes2.btnUpdateLater) {
			if (negativeListener != null) {
				// The listener receives BUTTON_NEGATIVE, and the dialog stays open unless that
				// listener dismisses it.
				negativeListener.onClick(UpgradeDialog.this, DialogInterface.BUTTON_NEGATIVE);
			} else {
				dismiss();
			}
		} else if (id == IdRes2.btnUpdateNow) { // 立即更新
			// The dialog closes before the toast appears and the service starts.
			dismiss();
			Toast.makeText(context, context.getString(StringRes2.inc_upgrade_add_to_queue), Toast.LENGTH_SHORT).show();
			startUpdateService();
		}
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}
}
