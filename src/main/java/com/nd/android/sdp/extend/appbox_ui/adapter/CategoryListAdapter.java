/*
 * Shows each AppCategory as a row holding its name and a nested AbsListView of its apps. For each
 * bound row, getView creates an AppListAdapter with the category's items and attaches the one
 * click listener given to the constructor. The row position goes into the nested view's tag. The
 * view mode decides both the row layout and the layout that AppListAdapter uses for items. With
 * the starting viewMode of 0, both are grid layouts.
 */
package com.nd.android.sdp.extend.appbox_ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.ResourceIds;

import java.util.List;

/**
 * 应用分组列表的适配器
 * 
 * 
 */
public class CategoryListAdapter extends BaseAdapter {
	private Context context;
	private List<AppCategory> categories;
	// 1：列表样式，其余为网格样式
	private int viewMode = 0;
	private int layoutResId;

	private AdapterView.OnItemClickListener itemClickListener;

	private static class ViewHolder {
		TextView titleView; // 应用组名
		AbsListView listView; // 应用列表
	}

	public CategoryListAdapter(Context context,
			AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;
		
		if (viewMode == 1) {
			layoutResId = ResourceIds.layout.appbox_view_app_list_category_list_item;
		} else {
			layoutResId = ResourceIds.layout.appbox_view_app_list_category_grid_item;
		}
	}

	public void setCategories(List<AppCategory> appGroupList) {
		this.categories = appGroupList;
	}

	public List<AppCategory> getCategories() {
		return categories;
	}

	@Override
	public int getCount() {
		return categories != null ? categories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gives null for a null list or a position outside 0 to size - 1; getView then leaves the
	 * row's old contents as they were.
	 */
	public AppCategory getCategory(int position) {
		if (categories == null || position >= this.getCount() || position < 0) {
			return null;
		} else {
			return categories.get(position);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only the first inflation looks up the title and nested list; recycled rows take the
		// holder from the tag.
		if (convertView != null) { // 有缓存，不需要重新生成布局
			holder = (ViewHolder) convertView.getTag();
		} else { // 第一次生成
			holder = new ViewHolder();
			final LayoutInflater inflate = LayoutInflater.from(context);
			convertView = inflate.inflate(layoutResId, null);

			holder.titleView = (TextView) convertView
					.findViewById(ResourceIds.id.tvAppCategory);
			holder.listView = (AbsListView) convertView
					.findViewById(ResourceIds.id.appList);

			convertView.setTag(holder);
		}

		// 设置数据
		AppCategory appGroup = getCategory(position);
		if (appGroup != null) {
			// The title and the nested list are each checked for null, so a row layout may leave
			// either one out.
			if (holder.titleView != null) { // 设置应用组的名字
				String appGroupName = appGroup.getCategoryName();
				if (!TextUtils.isEmpty(appGroupName)) {
					holder.titleView.setText(appGroupName);
				} else {
					// An empty name still sets "" so a recycled row does not keep the previous
					// category's title.
					holder.titleView.setText("");
				}
			}
			if (holder.listView != null) { // 设置应用列表
			
				List<AppCategoryItem> oapAppList = appGroup.getCategoryItemList();
				// A new AppListAdapter is made on every bind, so the nested list always shows the
				// current category's items even when the row view is recycled.
				AppListAdapter listAdapter = new AppListAdapter(context, viewMode);
				listAdapter.setAppList(oapAppList);
				holder.listView.setAdapter(listAdapter);
				// The position tag lets the shared click listener find the category from the
				// parent view it gets, since all nested lists use that one listener.
				holder.listView.setTag(position);
				holder.listView.setOnItemClickListener(itemClickListener);
			}
		}

		return convertView;
	}

}
