/*
 * Base for list adapters over a List<T> held by reference: the count is zero for a null or empty
 * list, items come by position and every id is 0, while subclasses build the row views.
 */
package com.nd.android.slp.teacher.adapter;

import android.widget.BaseAdapter;

import com.nd.android.slp.teacher.util.CollectionUtils;

import java.util.List;

/**
 * 基础适配器
 * @param <T>	数据项类型
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected final String className = getClass().getSimpleName();
	protected List<T> dataList;

	public BaseListAdapter(List<T> mDatas) {
		this.dataList = mDatas;
	}

	@Override
	public int getCount() {
		return CollectionUtils.isEmpty(dataList) ? 0 : dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
}
