/*
 * Shows unit test titles in a list, one per row, and reads its items through BaseListAdapter.
 */
package com.nd.android.slp.teacher.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;

public class UnittestAdapter extends BaseListAdapter<UnittestInfo> {


	public UnittestAdapter(List<UnittestInfo> mDatas) {
		super(mDatas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), AppResources.layout.item_recommend_unittest,
					null);
		}
		
		// The cast relies on the inflated layout's root being a TextView. A null item gets empty
		// text so a recycled row does not keep an old title.
		TextView tvUnittestName = (TextView) convertView;
		UnittestInfo unittestInfo = getItem(position);
		if (unittestInfo != null) {
			tvUnittestName.setText(unittestInfo.getTitle());
		} else {
			tvUnittestName.setText("");
		}
		return convertView;
	}

}
