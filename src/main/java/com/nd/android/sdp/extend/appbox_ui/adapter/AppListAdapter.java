/*
 * Adapts a list of AppCategoryItem to icon rows, using either the list or the grid item layout
 * chosen by the constructor. Rows are recycled through a ViewHolder kept in the view's tag.
 * getView loads each icon through ImageLoader with the shared ImageCacheConfig options, so
 * ImageCacheConfig.initImageLoader has to run first. It then sets the name and an unread-message
 * badge. The list is held by reference and can be swapped with setAppList.
 */
package com.nd.android.sdp.extend.appbox_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppMsg;
import com.nd.android.sdp.extend.appbox_ui.ImageCacheConfig;
import com.nd.android.sdp.extend.appbox_ui.ResourceIds;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * AppList的适配器
 * 
 * 
 */
public class AppListAdapter extends BaseAdapter {
	private Context context;

	private List<AppCategoryItem> appList = null;

	private int layoutResId;

	private static class ViewHolder {
		ImageView icon; // 图标
		TextView name; // 名字
		TextView msgCount; // 消息数量
	}

	/**
	 * listType 1 selects the list item layout; any other value, for example 0 from
	 * CategoryListAdapter, selects the grid item layout.
	 */
	public AppListAdapter(Context context, int listType) {
		this.context = context;
		
		// 1：列表样式，其余为网格样式
		if (listType == 1) {
			layoutResId = ResourceIds.layout.appbox_view_app_list_list_item;
		} else {
			layoutResId = ResourceIds.layout.appbox_view_app_list_grid_item;
		}
	}
	
	@Override
	public int getCount() {

		return appList == null ? 0 : appList.size();
	}

	@Override
	public Object getItem(int position) {

		return getAppItem(position);
	}

	/**
	 * Returns null instead of throwing when the list is null or the position falls outside 0 to
	 * size - 1.
	 */
	public AppCategoryItem getAppItem(int position) {
		AppCategoryItem result = null;
		if (appList != null && position >= 0 && position < this.getCount()) {
			result = appList.get(position);
		}

		return result;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public List<AppCategoryItem> getAppList() {
		return appList;
	}

	/**
	 * Only swaps the reference; it does not call notifyDataSetChanged.
	 */
	public void setAppList(List<AppCategoryItem> appList) {
		this.appList = appList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new view is inflated and its three child views looked up only once; recycled views
		// reuse the holder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			final LayoutInflater inflate = LayoutInflater.from(context);
			convertView = inflate.inflate(layoutResId, null);

			holder.icon = (ImageView) convertView
					.findViewById(ResourceIds.id.app_img);
			holder.name = (TextView) convertView
					.findViewById(ResourceIds.id.app_name);
			holder.msgCount = (TextView) convertView
					.findViewById(ResourceIds.id.app_msg_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置数据
		AppCategoryItem app = getAppItem(position);
		// The item's icon value is first converted into a download URL by CsManager, then loaded
		// with placeholders from ImageCacheConfig.displayOptions.
		ImageLoader.getInstance().displayImage(
				CsManager.getDownCsUrlByRangeDen(app.getIcon()), holder.icon,
				ImageCacheConfig.displayOptions);
		holder.name.setText(app.getName());
		// 设置消息提醒
		AppMsg appMsg = app.getAppMsg();
		// Both branches set visibility because a recycled view keeps the previous row's badge
		// state. A count of 5 shows "5". A count of 0 shows an empty but visible badge. INVISIBLE
		// hides the badge and keeps its space in the layout.
		if (appMsg != null && appMsg.isNeedShow() ) {
		    int count = appMsg.getMsgCount();
		    if (count != 0) {
		        holder.msgCount.setText(String.valueOf(count));
		    } else {
		        holder.msgCount.setText("");
		    }
		    holder.msgCount.setVisibility(View.VISIBLE);
		} else {
		    holder.msgCount.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

}
