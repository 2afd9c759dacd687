/*
 * Shows group search results in a RecyclerView. setData replaces the rows and appendData adds a
 * further batch; both record the keyword used for highlighting. Each bind colours the first
 * case-insensitive occurrence of the keyword in the group name and shows the member count and
 * introduction when the group's detail map provides them. It also loads the avatar, and tapping a
 * row opens SearchGroupDetailActivity with the group id under "KEY_GID".
 */
package com.nd.module_im.group.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.group.util.GroupDisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.nd.sdp.android.common.res.ThemeContextHelper;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class SearchGroupAdapter extends RecyclerView.Adapter<SearchGroupAdapter.SearchGroupViewHolder> {

	/**
	 * Owned by the adapter; incoming lists are copied into it, never kept.
	 */
	private List<Group> groups = new ArrayList<>();
	/**
	 * Last keyword passed to setData or appendData; an empty one turns highlighting off.
	 */
	private String keyword;

	public SearchGroupAdapter(String key, List<Group> pGroups) {
		super();
		setData(key, pGroups);
	}

	/**
	 * Keeps the existing rows and adds the new ones after them; a null or empty batch still
	 * updates the keyword and refreshes.
	 */
	public void appendData(String key, List<Group> pPGroupList) {
		keyword = key;
		if (pPGroupList != null && pPGroupList.size() > 0) {
			groups.addAll(pPGroupList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Clears before copying, so null or empty input leaves no rows.
	 */
	public void setData(String key, List<Group> pGroups) {
		keyword = key;
		groups.clear();
		if (pGroups != null && pGroups.size() > 0) {
			groups.addAll(pGroups);
		}
		notifyDataSetChanged();
	}

	@Override
	public SearchGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    LayoutInflater inflater = ThemeContextHelper.createThemedInflater(parent.getContext(), R.style.im_chat_IMModuleTheme);
		View view = inflater.inflate(R.layout.im_chat_search_group_list_item, parent, false);
		return new SearchGroupViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final SearchGroupViewHolder holder, final int position) {

		// Out-of-range positions or null entries leave the holder as it was last bound.
		if (groups == null || groups.size() <= position) {
			return;
		}

		Group group = groups.get(position);
		if (group == null) {
			return;
		}

	    String groupName = group.getGroupName();
	    // Example: name "Android Devs" with keyword "dev" finds index 8 in the upper-cased name,
	    // so characters 8 to 11 ("Dev") get the highlight colour before the group tags are
	    // prepended.
	    if (!TextUtils.isEmpty(keyword) && groupName.toUpperCase().contains(keyword.toUpperCase())) {
	        SpannableString s = new SpannableString(groupName);
	        int color = holder.itemView.getContext().getResources().getColor(R.color.im_chat_search_group_key_span_color);
            int start = groupName.toUpperCase().indexOf(keyword.toUpperCase());
	        int end = start + keyword.length();
	        s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        holder.name.setText(GroupDisplayUtils.prependGroupTags(s, group));
        }
        else {
	        holder.name.setText(GroupDisplayUtils.getGroupNameWithTags(group));
        }

	    // Each optional field hides its view when absent, so recycled rows never show another
	    // group's count or introduction.
	    if (group.getGroupDetail() != null) {
	        Map<String, Object> detailMap = group.getGroupDetail();
	        if (detailMap.containsKey("member_num")) {
                // The detail map must store member_num as an Integer; it is formatted into the
                // count string resource.
                int memberNum = (Integer) detailMap.get("member_num");
                String memberCount = holder.itemView.getContext().getString(R.string.im_chat_group_member_count_display, memberNum);
                holder.memberCount.setText(memberCount);
                holder.memberCount.setVisibility(View.VISIBLE);
            }
            else {
                holder.memberCount.setVisibility(View.GONE);
            }

            // The introduction must be a String; an empty one is hidden just like a missing one.
            if (detailMap.containsKey("introduction") && !TextUtils.isEmpty((String)detailMap.get("introduction"))) {
                holder.intro.setText((String)detailMap.get("introduction"));
                holder.intro.setVisibility(View.VISIBLE);
            }
            else {
                holder.intro.setVisibility(View.GONE);
            }
        }
        else {
	        holder.memberCount.setVisibility(View.GONE);
	        holder.intro.setVisibility(View.GONE);
        }



		AvatarManger.instance.displayAvatar(MessageEntity.GROUP, String.valueOf(group.getGid()), holder.avatar, true);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(holder.itemView.getContext(), SearchGroupDetailActivity.class);
				// Reads the group by the position captured at bind time, at the moment the click
				// happens.
				intent.putExtra("KEY_GID", groups.get(position).getGid());
				holder.itemView.getContext().startActivity(intent);
			}
		});
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return groups.size();
	}

	public static class SearchGroupViewHolder extends RecyclerView.ViewHolder {
		ImageView avatar;
		TextView name;
        TextView memberCount;
        TextView intro;

		public SearchGroupViewHolder(View itemView) {
			super(itemView);
			avatar = (ImageView) itemView.findViewById(R.id.chat_search_group_result_head_image);
			name = (TextView) itemView.findViewById(R.id.chat_search_group_result_name);
			memberCount = (TextView) itemView.findViewById(R.id.chat_search_group_member_count);
			intro = (TextView) itemView.findViewById(R.id.chat_search_group_intro);
		}
	}
}
