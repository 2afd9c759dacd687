/*
 * Shows a list of Item entries in rows, each with an icon resource and a name, and gives each row
 * a background that depends on its position. getView inflates a row and caches its three views in
 * an ItemHolder tag only when no recycled view is given, then sets the icon, name and background
 * on every call.
 */
package com.nd.android.sdp.module_file_explorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.R2;

import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter{
	private ArrayList<Item> items = null;
	private Context context = null;

	/**
	 * Keeps the caller's list itself, so getCount and getView read whatever that list holds when
	 * they run.
	 */
	public FileListAdapter(Context context, ArrayList<Item> filelist) {
		this.context = context;
		this.items = filelist;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	/**
	 * The position serves as the id.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder versionItem;
		if (convertView == null) {
			versionItem = new ItemHolder();
			convertView = LayoutInflater.from(context).inflate(R2.layout.file_explorer_fmlocalfile_listview_item,
					null);

			versionItem.layout = (RelativeLayout) convertView.findViewById(R2.id.FMLayout);
			versionItem.nameView = (TextView) convertView.findViewById(R2.id.FMName);
			versionItem.iconView = (ImageView) convertView.findViewById(R2.id.FMLogo);

			convertView.setTag(versionItem);
		} else
			versionItem = (ItemHolder) convertView.getTag();

		// Icon and name are set on every call because a recycled row still holds another item's
		// values. With three items, position 0 gets the first-item background, 1 the plain one and
		// 2 the last-item one; a list of one item is checked first and gets the single-item
		// background.
		versionItem.iconView.setImageResource(items.get(position).iconRes);
		versionItem.nameView.setText(items.get(position).name);
		// background depends on the row's place in the list (single, first, last or middle)
		if (items.size() == 1)
			versionItem.layout.setBackgroundResource(R2.DrawableIds.file_explorer_preference_one_item);
		else if (position == 0)
			versionItem.layout.setBackgroundResource(R2.DrawableIds.file_explorer_preference_first_item);
		else if (position == items.size() - 1)
			versionItem.layout.setBackgroundResource(R2.DrawableIds.file_explorer_preference_last_item);
		else
			versionItem.layout.setBackgroundResource(R2.DrawableIds.file_explorer_preference_item);
		return convertView;
	}

	/**
	 * Data for one row; getView reads only name and iconRes, not path.
	 */
	public static class Item {
		public String name;
		public String path;
		public int iconRes;
	}

	/**
	 * Cached child views of one row, stored as that row view's tag.
	 */
	public static class ItemHolder {
		public RelativeLayout layout;
		public TextView nameView;
		public ImageView iconView;
	}
}
