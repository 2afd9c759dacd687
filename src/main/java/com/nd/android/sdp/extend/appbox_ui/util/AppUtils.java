/*
 * Shared helpers for the app box UI: toasts, package lookup, touch hit-testing against an
 * EditText, error-text selection, keyword filtering of categories, the current user's id and
 * nickname from UCManager, and an MD5 hex digest.
 */
package com.nd.android.sdp.extend.appbox_ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.ResourceIds;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
	public static void showToast(Context ctx, String message) {
		if (ctx == null) {
			return;
		}
		Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToastRes(Context ctx, int resId) {
		showToast(ctx, ctx.getString(resId));
	}

	/**
	 * Returns null for an empty package name or when the package manager throws, for example when
	 * the package is not installed.
	 */
	public static PackageInfo getPackageInfo(Context ctx, String pkgName) {
		PackageInfo packageInfo = null;
		if (!TextUtils.isEmpty(pkgName)) {
			try {
				packageInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return packageInfo;
	}

	/**
	 * Returns true when the event lies outside the view's bounds in window coordinates. The test
	 * is strict, so a point exactly on an edge counts as outside, and a null or non-EditText view
	 * gives false.
	 */
	public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if ((v == null) || !(v instanceof EditText)) {
			return false;
		}

		int[] leftTop = { 0, 0 };
		v.getLocationInWindow(leftTop);
		int left = leftTop[0];
		int top = leftTop[1];
		int bottom = top + v.getHeight();
		int right = left + v.getWidth();
		if (((event.getX() > left) && (event.getX() < right)) && ((event.getY() > top) && (event.getY() < bottom))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Only a DaoException gets a specific message; any other throwable, a null one, or an empty
	 * description falls back to appbox_default_err.
	 */
	public static String getErrorMessage(Context context, Throwable e) {
		String msg = null;
		if ((e != null) && (e instanceof DaoException)) {
			DaoException daoException = (DaoException) e;
			msg = ErrorMessageHelper.describeError(context, daoException);
		}

		if (TextUtils.isEmpty(msg)) {
			msg = context.getString(ResourceIds.Strings.appbox_default_err);
		}
		return msg;
	}

	/**
	 * Builds new categories holding only items whose name contains the keyword, keeping category
	 * order and skipping categories with no match, without changing the input lists. An empty
	 * keyword matches every item with a non-empty name.
	 */
	public static List<AppCategory> searchCategories(List<AppCategory> dataList, String sKeyword) {
		List<AppCategory> retList = new ArrayList<AppCategory>();
		if ((dataList == null) || (dataList.size() == 0)) {
			return retList;
		}

		for (AppCategory item : dataList) {
			List<AppCategoryItem> itemList = item.getCategoryItemList();
			if ((itemList == null) || itemList.isEmpty()) {
				continue;
			}

			List<AppCategoryItem> resultList = null;
			for (AppCategoryItem child : itemList) {
				if (!TextUtils.isEmpty(child.getName()) && child.getName().contains(sKeyword)) {
					if (resultList == null) {
						resultList = new ArrayList<AppCategoryItem>();
					}
					resultList.add(child);
				}
			}

			if (resultList != null) {
				AppCategory tempCategory = new AppCategory();
				tempCategory.setCategoryName(item.getCategoryName());
				tempCategory.setCategoryItemList(resultList);
				retList.add(tempCategory);
			}
		}

		return retList;
	}

	/**
	 * Returns 0 when no user is signed in.
	 */
	public static long getCurrentUid() {
		if ((UCManager.getInstance().getCurrentUser() != null)
				&& (UCManager.getInstance().getCurrentUser().getUser() != null)) {
			return UCManager.getInstance().getCurrentUser().getUser().getUid();
		}
		return 0;
	}

	public static String getCurrentNickname() {
		if ((UCManager.getInstance().getCurrentUser() != null)
				&& (UCManager.getInstance().getCurrentUser().getUser() != null)) {
			String nickName = UCManager.getInstance().getCurrentUser().getUser().getNickName();
			if (!TextUtils.isEmpty(nickName)) {
				return nickName;
			}
		}
		// Falls back to the uid as text, so with no user the result is "0".
		return "" + getCurrentUid();
	}

	/**
	 * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, 32
	 * characters long. Empty input gives "", and a missing MD5 algorithm also gives "".
	 */
	public static String md5(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}

		StringBuffer hexValue = new StringBuffer();
		byte[] byteArray = str.getBytes();
		byte[] md5Bytes = null;

		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			md5Bytes = m.digest(byteArray);
			for (int i = 0; i < md5Bytes.length; i++) {
				// Masking turns a signed byte into 0..255, so -1 becomes 255, written "ff". Values
				// under 16 get a leading 0, so 10 becomes "0a".
				int val = md5Bytes[i] & 0xff;
				if (val < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hexValue.toString();
	}
}
