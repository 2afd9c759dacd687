/*
 * Helpers for the "me" page: turning page categories into list rows, a fallback list, user
 * lookups, deduplicated delayed messages, a network check and toasts. buildCategoryItems flattens
 * each category into a header row followed by its items. It tags each item with its position in
 * the group, so the list can draw separators, and with a sequential message code starting at 576.
 * createDefaultItems produces the same shape with a single item that carries that first code.
 */
package com.nd.android.meui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.meui.R;
import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageCategoryItem.ItemLevel;
import com.nd.android.pagesdk.bean.PageCategoryItem.TargetType;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class MeUtils {

	/**
	 * dp值转换为px值。
	 */
	public static int dpToPx(Context ctx, int dp) {
		float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, density 1.5 and
		// 11 dp give 16.5 + 0.5 = 17.0, which becomes 17.
		return (int) (dp * scale + 0.5f);
	}

	/***
	 * 将PageInfo对象包装成CategoryItems用作自己布局的列表项;
	 * 
	 * @return CategoryItems
	 */
	public static List<PageCategoryItem> buildCategoryItems(PageInfo meCategoryList) {
		// Returns null when the input or its category list is null, but an empty list when the
		// category list is empty.
		List<PageCategoryItem> categoryItems = null;
		if (meCategoryList != null) {
			List<PageCategory> meCategories = meCategoryList.getCategories();
			if (meCategories != null) {
				// The counter keeps running across categories, so the items get 576, 577, 578 and
				// so on with no repeats in one result.
				int i = 576;
				int size;
				categoryItems = new ArrayList<PageCategoryItem>();
				size = meCategories.size();
				for (int j = 0; j < size; j++) {
					List<PageCategoryItem> meItemInfos = meCategories.get(j).getItemInfos();
					// 对每个分类Item设置属性是否有上下分隔符
					if (meItemInfos != null) {
						int itemSize = meItemInfos.size(); // 每个分组下的Item个数
							
						PageCategoryItem cItemHead = new PageCategoryItem(); // 每个分组的头部占位信息
						String groupName = meCategories.get(j).getCategoryName();
						// A category without a name gets a plain separator row instead of a titled
						// group header. The header is added even when the category has zero items.
						if(TextUtils.isEmpty(groupName))
						{
							cItemHead.setItemLevel(ItemLevel.SEPARATOR);
						}else
						{
							cItemHead.setItemLevel(ItemLevel.GROUP);
							cItemHead.setItemName(groupName);
						}
						
						categoryItems.add(cItemHead); 
						
						for (int k = 0; k < itemSize; k++) {
							PageCategoryItem meItemInfo = meItemInfos.get(k);
							// 设置Item在分组中的位置
							if (itemSize == 1) { // 某个分类下只有1个Item
								meItemInfo.setItemLevel(ItemLevel.SINGLE);
							} else {
								if (k == 0) { // 第一个
									meItemInfo.setItemLevel(ItemLevel.FIRST);
								} else if (k == itemSize - 1) {
									meItemInfo.setItemLevel(ItemLevel.END);
								} else {
									meItemInfo.setItemLevel(ItemLevel.CENTER);
								}
							}
							// The target type is derived from the item's own type value and stored
							// back on the same item object.
							meItemInfo.setTargetType((TargetType.getTargetType(meItemInfo.getType()))); // 设置Item的url类型
							meItemInfo.setWhat(i++); // 设置Item的Message
							categoryItems.add(meItemInfo);
						}
					} 
				}
			} // end of if
		} // end of if
		return categoryItems;
	}

	/***
	 * 默认页面数据（当配置中心未配请求后）
	 */
	public static List<PageCategoryItem> createDefaultItems(Context context) {
		// 在此添加默认的应用设置
		List<PageCategoryItem> categoryItems = new ArrayList<PageCategoryItem>();

		// 第一个位置添加分隔符(模拟配置中心的数据)
		PageCategoryItem cItemHead = new PageCategoryItem(); // 每个分组的头部占位信息
		cItemHead.setItemLevel(ItemLevel.SEPARATOR);
		categoryItems.add(cItemHead);

		// 默认添加一个应用设置(模拟配置中心的数据)
		PageCategoryItem cSetting = new PageCategoryItem();
		cSetting.setItemName(context.getResources().getString(R.string.me_default_item));
		cSetting.setItemLevel(ItemLevel.SINGLE);
		cSetting.setTargetType(TargetType.CMP);
		// This matches the first what value that buildCategoryItems assigns.
		cSetting.setWhat(576);
		cSetting.setTargetUri("cmp://com.nd.social.appsetting/appsetting");
		categoryItems.add(cSetting);

		return categoryItems;
	}

	/**
	 * 获取用户信息id方式。
	 */
	public static User getUserById(long uid, String realm, boolean forceRefresh) {

		User u = null;

		// On a DaoException or a null result, a placeholder user is returned whose nickname is the
		// uid as text, so this method never returns null.
		try {
			u = UCManager.getInstance().getUserById(uid, realm, forceRefresh);
		} catch (DaoException e) {
			e.printStackTrace();
		}

		if (u == null) {
			u = new User();
			u.setUid(uid);
			u.setNickName("" + uid);
		}

		return u;
	}

	/**
	 * 获取当前用户的ID。
	 */
	public static long getCurrentUserId() {
		// Returns 0 when nobody is logged in or the account holds no user.
		return (UCManager.getInstance().getCurrentUser() != null && UCManager
				.getInstance().getCurrentUser().getUser() != null) ? UCManager
				.getInstance().getCurrentUser().getUser().getUid() : 0;
	}
	
	/**
	 * 移除同类待发消息后延时发送消息
	 */
	public static void sendMessageDelayed(Message msg, Handler handler) {
		if (msg == null || handler == null) {
			return;
		}
		int what = msg.what;
		// Dropping pending messages with the same what before posting coalesces bursts. While
		// calls keep arriving less than 200 ms apart, only the last message is delivered.
		handler.removeMessages(what);

		handler.sendMessageDelayed(msg, 200);
	}
		
	/**
	 * 判断当前是否有网络。
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean netStatus = false;
		if (context == null)
			return false;
		final ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = conManager.getActiveNetworkInfo();
		if (info != null) {
			// Without an active network, info is null and the result stays false.
			netStatus = info.isAvailable();
		}
		return netStatus;
	}
	
	/**
	 * toast显示信息。
	 *
	 */
	public static void showToast(Context context, String content) {
		if (context != null) {
			Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * toast显示信息。
	 * 
	 */
	public static void showToastById(Context context, int id) {
		// The context must be non-null here, because getString runs before showToast's null check.
		showToast(context, context.getString(id));
	}
	
}
