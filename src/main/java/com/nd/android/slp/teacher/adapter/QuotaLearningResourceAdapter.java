/*
 * Binds quota entries to rows, each showing a quota name, a score rate and a nested GridView of
 * learning resources. The resource lists run parallel to the quota list:
 * resourceLists.get(position) supplies each row's resources, so both lists must have the same
 * length and order. Each bind gives the row's grid a new ResourceAdapter and tags the grid with
 * the group position. A shared item click listener reads that tag, looks up the resource, and
 * passes both indices to OnResourceClickListener.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.tag.QuotaInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;

public class QuotaLearningResourceAdapter extends BaseListAdapter<QuotaInfo> {
	private OnResourceClickListener childClickListener;
	private List<List<ResourceInfo>> resourceLists;
	/**
	 * Passed to every ResourceAdapter that is created. setItemWidth rebinds the rows so that new
	 * adapters pick up the new width.
	 */
	private int itemWidth;
	private Context context;
	private String course;
	/**
	 * Stays null until setKnowledgeCode is called. That setter does not rebind, so rows already
	 * shown keep the old code until the next rebind.
	 */
	private String knowledgeCode; //知识点

	public QuotaLearningResourceAdapter(Context context, int resourceItemWidth, String course, List<QuotaInfo> quotaInfos, 
			List<List<ResourceInfo>> resourceInfos, OnResourceClickListener customChildClickListener) {
		super(quotaInfos);
		this.context = context;
		this.resourceLists = resourceInfos;
		this.childClickListener = customChildClickListener;
		this.course = course;
		itemWidth = resourceItemWidth;
	}
	
	/**
	 * 返回child[groupPosition, childPosition]对应的资源(有些组没有资源，要考虑此情况)
	 * 
	 * @param groupPosition group下标
	 * @param childPosition child下标
	 * @return 此child对应的资源，可能为null
	 */
	private ResourceInfo getResource(int groupPosition, int childPosition) {
		List<ResourceInfo> quotaResources = resourceLists.get(groupPosition);
		// A group with no resources returns null instead of failing, matching the nullable
		// resourceInfo in onChildClick.
		return CollectionUtils.isEmpty(quotaResources) ? null : quotaResources.get(childPosition);
	}
	
	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
		notifyDataSetChanged();
	}
	
	public void setKnowledgeCode(String knowledgeCode){
		this.knowledgeCode = knowledgeCode;
	}

	/**
	 * 资源项点击监听
	 * 
	 */
	public interface OnResourceClickListener {
		/**
		 * @param view 被点击的子view
		 * @param groupPosition 当前点击的子view所属父view的下标
		 * @param childPosition 当前点击的child的下标
		 * @param resourceInfo groupPosition, childPosition对应的学习资源，可能为null
		 */
		public void onChildClick(View view, int groupPosition, int childPosition, ResourceInfo resourceInfo);
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This local context, taken from the parent, shadows the field for the rest of the method.
		Context context = parent.getContext();
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), AppResources.layout.item_quota_learning_resource,
					null);
		}
		
		GridView gvResource = ViewHolderUtil.get(convertView,
				AppResources.id.gv_resource);
		TextView tvQuotaName = ViewHolderUtil.get(convertView,
				AppResources.id.tv_quota_name);
		TextView tvScoreRate = ViewHolderUtil.get(convertView,
				AppResources.id.tv_score_rate);
		/* 设置我们自己的empty view */
		TextView tvEmpty = ViewHolderUtil.get(convertView,
				AppResources.id.tv_empty);
		QuotaInfo quotaInfo = getItem(position);
		List<ResourceInfo> resources = resourceLists.get(position);
		// The shown index is position + 1, so the first quota is numbered 1.
		String quotaPrefix = context.getString(
				AppResources.string.slp_splice_quota_index,
				position + 1);
		DisplayHelper.showQuotaName(course, knowledgeCode, quotaInfo.getCode(),quotaPrefix, null,
				tvQuotaName);
		// The rate is turned into an int percentage for the score-rate format string.
		int rate = DisplayHelper.toPercent(quotaInfo.getRate());
		tvScoreRate.setText(context.getString(
				AppResources.string.slp_splice_score_rate, rate));
		
		// The empty view shows when the grid's adapter is null or empty, which is the case for
		// groups without resources.
		gvResource.setEmptyView(tvEmpty);
		if (!CollectionUtils.isEmpty(resources)) {
			// A new adapter is built on each bind, because a recycled row's grid still holds the
			// previous group's adapter.
			gvResource.setAdapter(new ResourceAdapter(parent.getContext(), itemWidth, 
					knowledgeCode, resources));
		} else {
			gvResource.setAdapter(null);
		}
		// The tag is refreshed on each bind, but the listener is attached only once. The one
		// listener reads the group position from the tag.
		gvResource.setTag(position);
		if (gvResource.getOnItemClickListener() == null) {
			gvResource.setOnItemClickListener(itemClickListener);
		}
		return convertView;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int childPosition, long id) {
			LogUtils.debug("QuotaLearningResourceAdapter", "onItemClick childPosition="
					+ childPosition);
			// The tag is the Integer group position set in getView.
			int groupPosition = (Integer) parent.getTag();
			ResourceInfo resourceInfo = getResource(groupPosition, childPosition);
			if (childClickListener != null) {
				childClickListener.onChildClick(view, groupPosition,
						childPosition, resourceInfo);
			}
		}
	};
}
