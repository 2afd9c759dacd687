/*
 * Lists group members with alphabetical sections and text filtering. updateMembers copies the
 * members and sorts them by display name (name, else uri), then rebuilds the section indexer from
 * that same order. getView shows the avatar, tags and header at once but fills in the name
 * asynchronously from the contact cache. Each row's pending lookup is kept both in its holder and
 * in a shared CompositeSubscription, and release ends them together.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.AlphabetSectionIndexer;
import com.nd.module_im.common.widget.pinnedListView.FilterableSectionAdapter;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.util.GeneralListComparator;
import com.nd.module_im.group.util.GroupDisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GroupMemberAdapter extends FilterableSectionAdapter<GroupMember> {

	/**
	 * Null until the first updateMembers call; getView returns null while it is null.
	 */
	protected List<GroupMember> members;
	/**
	 * Holds every in-flight name lookup so release can cancel them together.
	 */
	private CompositeSubscription subscriptions = new CompositeSubscription();
	private Context context;
    /**
     * Passed to the member tag helper for each row.
     */
    private boolean isGroupDepartment;

	public GroupMemberAdapter(Context context) {
		this.context = context;
	}

	@Override
	public CharSequence getSectionTitle(int sectionIndex) {
		return ((AlphabetSectionIndexer.AlphabetSection) getSections()[sectionIndex]).getName();
	}

	/**
	 * Only rebuilds the section indexer from the given list; the rows come from members, so this
	 * list must be in the same sorted order.
	 */
	public void setMembers(List<GroupMember> mGroupMembersList) {
		String[] sectionNames = buildNames(mGroupMembersList);
		setSectionIndexer(new AlphabetSectionIndexer(sectionNames, true));
	}

	private String[] buildNames(List<GroupMember> contacts) {
		ArrayList<String> contactNames = new ArrayList<String>();
		if (contacts != null) {
			for (GroupMember contactEntity : contacts) {
				contactNames.add(getDisplayName(contactEntity));
			}
		}
		return contactNames.toArray(new String[contactNames.size()]);
	}

	/**
	 * Name, or uri when the name is empty; used for sorting, sections and filtering.
	 */
	private String getDisplayName(GroupMember contactEntity){
		String disPlay = contactEntity.getName();
		if (TextUtils.isEmpty(disPlay)){
			disPlay = contactEntity.getUri();
		}
		return disPlay;
	}

	/**
	 * Case-insensitive substring match on the display name; an empty constraint keeps every
	 * member. Example: "Li Wei" matches "wei".
	 */
	@Override
	public boolean matchesFilter(GroupMember item, CharSequence constraint) {
		boolean res = true;
		if (!TextUtils.isEmpty(constraint)) {
			String name = getDisplayName(item);
			if (!TextUtils.isEmpty(name)
					&& name.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()))) {
				res = true;
			} else {
				res = false;
			}
		}
		return res;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (members == null || position > members.size() ) {
			return null;
		}
		// Captured for the click handler, which reads the member at this position when the click
		// happens.
		final int finalPos = position;
		GroupMemberViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new GroupMemberViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_group_members_list_item, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.group_member_head_image);
			viewHolder.name = (TextView) convertView.findViewById(R.id.group_member_name);
			viewHolder.headerText = (TextView) convertView.findViewById(R.id.header_text);
			viewHolder.addType = (TextView) convertView.findViewById(R.id.group_member_addtype);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupMemberViewHolder)convertView.getTag();
		}
		
		final GroupMemberViewHolder viewHolderConst = viewHolder;
		AvatarManger.instance.displayAvatar(MessageEntity.PERSON, members.get(position).getUri(), viewHolder.avatar, true);
		viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AvatarManger.instance.clickAvatar(MessageEntity.PERSON, members.get(finalPos).getUri(),context);
			}
		});

		// CompositeSubscription.remove also unsubscribes, so a recycled row's earlier lookup can
		// no longer overwrite the name of the member now bound here.
		if (viewHolder.subscription != null) {
			subscriptions.remove(viewHolder.subscription);
		}

		final String uri = members.get(position).getUri();
		// The name view keeps whatever the recycled row held until the cache emits; an empty
		// result falls back to the uri.
		viewHolder.subscription = ContactCacheManager.getInstance().getNameValue(ContactCacheType.USER, uri)
			.subscribe(new Subscriber<CharSequence>() {
			// On completion or error the lookup drops itself from the set and clears the holder's
			// handle, so the next bind has nothing to cancel.
			@Override
			public void onCompleted() {
				subscriptions.remove(viewHolderConst.subscription);
				viewHolderConst.subscription = null;
			}

			@Override
			public void onError(Throwable e) {
				subscriptions.remove(viewHolderConst.subscription);
				viewHolderConst.subscription = null;
			}

			@Override
			public void onNext(CharSequence charSequence) {
				String showname = uri;
				if (!TextUtils.isEmpty(charSequence)) {
					showname = charSequence.toString();
				}
				viewHolderConst.name.setText(showname);
			}
		});

		// Tracked so release can cancel it if the list is torn down before the cache answers.
		subscriptions.add(viewHolder.subscription);

        GroupMember groupMember = members.get(position);
        bindNameTags(convertView, viewHolder, groupMember);
		configureHeader(viewHolder.headerText, null, position);

		return convertView;
	}

    /**
     * A null result from the helper hides the tag view; any text shows it.
     */
    private void bindNameTags(View convertView, GroupMemberViewHolder viewHolder, GroupMember member) {
        CharSequence tags = GroupDisplayUtils.getMemberNameTags(convertView.getContext(), member, isGroupDepartment);
        if (tags == null) {
            viewHolder.addType.setVisibility(View.GONE);
        } else {
            viewHolder.addType.setText(tags);
            viewHolder.addType.setVisibility(View.VISIBLE);
        }
    }

    @Override
	public List<GroupMember> getOriginalItems() {
		return members;
	}

	static class GroupMemberViewHolder {
		ImageView avatar;
		TextView name;
		TextView addType;
		TextView headerText;
		Subscription subscription; // use for dispose the subscription
	}

	/**
	 * Copies into the adapter's own list, so the caller's list is not reordered, then sorts,
	 * rebuilds sections from that order and refreshes.
	 */
	public void updateMembers(List<GroupMember> groupMemberList){
		if (members != null) {
			members.clear();
		} else {
			members = new ArrayList<>();
		}
		members.addAll(groupMemberList);

		final GeneralListComparator comparator = new GeneralListComparator();
		Collections.sort(members, new Comparator<GroupMember>() {
			@Override
			public int compare(GroupMember groupMember, GroupMember t1) {
				return comparator.compare(getDisplayName(groupMember), getDisplayName(t1));
			}
		});

		setMembers(members);
		notifyDataSetChanged();
	}

    public void setGroupDepartment(boolean isGroupDepartment) {
        this.isGroupDepartment = isGroupDepartment;
    }

	/**
	 * After this the composite is unsubscribed, and RxJava unsubscribes anything later added to it
	 * at once, so lookups from further binds are cancelled immediately.
	 */
	public void release() {
		subscriptions.unsubscribe();
	}
}
