/*
 * Shows one list row per attachment with its source file name; the count comes from the list held
 * by reference, and each row reads its attachment straight from that list by position.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.slp.teacher.entity.AttachInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

public class AttachmentAdapter extends BaseAdapter {
	private Context context;
	private List<AttachInfo> attachments;

	public AttachmentAdapter(Context context, List<AttachInfo> attachInfos) {
		super();
		this.context = context;
		this.attachments = attachInfos;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so getView is never asked to index a null list.
		return CollectionUtils.isEmpty(attachments) ? 0 : attachments.size();
	}

	@Override
	public AttachInfo getItem(int position) {
		return getAttachment(position);
	}

	public AttachInfo getAttachment(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflated only for a fresh view; a recycled row keeps its layout and only its name
			// text is refilled.
			convertView = View.inflate(parent.getContext(), R.layout.item_cretviework_attachment, null);
		}
		
		TextView tvAttachmentName = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_attachment_name);
		
		AttachInfo attach = attachments.get(position);
		tvAttachmentName.setText(attach.getSource_file_name());

		return convertView;
	}

}
