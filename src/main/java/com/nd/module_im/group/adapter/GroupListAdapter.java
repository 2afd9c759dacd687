/*
 * Lists groups for an AbsListView, with optional alphabetical section headers and text filtering.
 * setGroups copies the incoming groups into the adapter's own list. When headers are on, it first
 * sorts them by getGroupName and builds an AlphabetSectionIndexer from the same sorted names, so
 * section positions line up with row positions. getView binds each row's name, avatar and header,
 * and the filter hooks reach the data through getOriginalItems and matchesFilter. Scroll callbacks
 * go to the base class first and are then forwarded to an optional external listener.
 */
package com.nd.module_im.group.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.AlphabetSectionIndexer;
import com.nd.module_im.common.widget.pinnedListView.FilterableSectionAdapter;
import com.nd.module_im.group.util.GeneralListComparator;
import com.nd.module_im.group.util.GroupDisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.nd.sdp.android.common.res.ThemeContextHelper;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class GroupListAdapter extends FilterableSectionAdapter<Group> {
	/**
	 * Optional extra listener that receives every scroll callback after the base adapter has
	 * handled it.
	 */
	private AbsListView.OnScrollListener scrollListener;
	/**
	 * Backing rows, owned by the adapter and refilled by setGroups; in header mode they are in the
	 * same order as the section indexer's names.
	 */
	private List<Group> groups = new ArrayList<>();
	/**
	 * Fixed at construction; decides whether rows are sorted and sectioned, or kept in the
	 * caller's order with the pinned header hidden.
	 */
	private boolean showHeader = true;

	@Override
	public boolean matchesFilter(Group item, CharSequence constraint) {
		return matchesGroup(item, constraint);
	}

	@Override
	public Group getItem(int position) {
		return getGroup(position);
	}

	private static class GroupViewHolder {
		TextView headerText;// 文本头
		ImageView avatar;
		TextView name;

		FrameLayout pinnedHeader;

		public GroupViewHolder(View itemView) {
			avatar = (ImageView) itemView.findViewById(R.id.group_head_image);
			name = (TextView) itemView.findViewById(R.id.group_name);
			headerText = (TextView) itemView.findViewById(R.id.header_text);
			pinnedHeader = (FrameLayout) itemView.findViewById(R.id.fl_pinned_header);
		}
	}

	public GroupListAdapter(boolean showHeader) {
		super();
		this.showHeader = showHeader;
	}

	/**
	 * Binds one row; the position is passed on to configureHeader so the base class can decide
	 * whether this row starts a section.
	 */
	private void bindGroup(GroupViewHolder holder, final Group group, int position) {
		if (group == null || holder == null) {
			return;
		}

		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AvatarManger.instance.clickAvatar(MessageEntity.GROUP, String.valueOf(group.getGid()), v.getContext());
			}
		});

		holder.name.setText(GroupDisplayUtils.getGroupNameWithTags(group));
		// Without headers no section indexer is set, so the pinned header frame is hidden instead
		// of being configured.
		if (showHeader) {
			configureHeader(holder.headerText, null, position);
		} else {
			holder.pinnedHeader.setVisibility(View.GONE);
		}
		AvatarManger.instance.displayAvatar(MessageEntity.GROUP, String.valueOf(group.getGid()), holder.avatar, true);
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    EventAspect.triggerEvent("IM_group_home", "群组设置");
				AvatarManger.instance.clickAvatar(MessageEntity.GROUP, group.getGid() + "", v.getContext());
			}
		});
	}

	@Override
	public CharSequence getSectionTitle(int sectionIndex) {
		// The cast holds for indexers built by setGroups, which creates sections only in header
		// mode.
		return ((AlphabetSectionIndexer.AlphabetSection) getSections()[sectionIndex]).getName();
	}

	/**
	 * Case-insensitive substring match on getGroupName using the default locale; an empty or null
	 * constraint matches everything. Example: name "Team Alpha" with constraint "ALP" lowercases
	 * to "team alpha" and "alp", and matches.
	 */
	public boolean matchesGroup(Group item, CharSequence constraint) {
		boolean res = true;
		if (!TextUtils.isEmpty(constraint)) {
			String displayName = getGroupName(item);
			if (!TextUtils.isEmpty(displayName)
					&& displayName.toLowerCase(Locale.getDefault())
					.contains(constraint.toString().toLowerCase(Locale.getDefault()))) {
				res = true;
			} else {
				res = false;
			}
		}
		return res;
	}

	@Override
	public List<Group> getOriginalItems() {
		return groups;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder;
		// Reuses convertView only when it carries this adapter's holder, so a view inflated
		// elsewhere is replaced rather than cast.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof GroupViewHolder)) {
			LayoutInflater inflater = ThemeContextHelper.createThemedInflater(parent.getContext(), R.style.im_chat_IMModuleTheme);
			convertView = inflater.inflate(R.layout.im_chat_groups_list_item, parent, false);
			viewHolder = new GroupViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		viewHolder = (GroupViewHolder)convertView.getTag();
		if (groups == null || position >= groups.size()) {
			return convertView;
		}
		bindGroup(viewHolder, groups.get(position), position);

		return convertView;
	}

	public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * Always clears first, so null or empty input leaves an empty list; in header mode the passed
	 * list itself is sorted in place before being copied.
	 */
	public void setGroups(List<Group> groups) {
		this.groups.clear();
		if (groups == null || groups.isEmpty()) {
			notifyDataSetChanged();
		} else if (!showHeader) {
			this.groups.addAll(groups);
			notifyDataSetChanged();
		} else {
			final GeneralListComparator comparator = new GeneralListComparator();
			Collections.sort(groups, new Comparator<Group>() {
				@Override
				public int compare(Group group, Group t1) {
					return comparator.compare(getGroupName(group), getGroupName(t1));
				}
			});

			this.groups.addAll(groups);
			// Built from the same sorted list, so each name's index matches the row position.
			String[] sectionNames = buildSectionNames(groups);
			setSectionIndexer(new AlphabetSectionIndexer(sectionNames, true));
			notifyDataSetChanged();
		}
	}

	/**
	 * Uses getFullSequencer, falling back to the group id as text when it is empty; this key
	 * drives sorting, sections and filtering.
	 */
	public String getGroupName(Group group) {
		String displayName = group.getFullSequencer();
		if (TextUtils.isEmpty(displayName)) {
			displayName = group.getGid() + "";
		}
		return displayName;
	}

	/**
	 * Gives one name per group, in list order, and relies on getGroupName returning at least one
	 * character.
	 */
	private String[] buildSectionNames(List<Group> groups) {
		ArrayList<String> contactNames = new ArrayList<>();
		if (groups != null) {
			for (Group group : groups) {
				String pinYin = getGroupName(group);
				// A name starting with a letter or digit, such as "abc" or "9x", is kept whole;
				// any other first character, as in "_x", gives "#".
				if (Character.isDigit(pinYin.charAt(0)) || Character.isLetter(pinYin.charAt(0))) {
					contactNames.add(pinYin);
				} else {
					contactNames.add("#");
				}
			}
		}
		return contactNames.toArray(new String[contactNames.size()]);
	}

	public Group getGroup(int position) {
		if (groups == null || position >= groups.size()) {
			return null;
		} else {
			return groups.get(position);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		super.onScrollStateChanged(arg0, arg1);
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(arg0, arg1);
		}
	}

}
