/*
 * Backs an alphabetically sectioned, filterable list of friends on top of
 * FilterableSectionAdapter. replaceFriends sorts the incoming friends by display name and hands
 * them to setFriends, which rebuilds the section indexer from those names in the same order, so
 * sections line up with rows. Each row shows the remark name if one is set, otherwise a nickname
 * streamed from NickNameCache. These lookups are tracked per row and in a shared composite that
 * filter() cancels. Display names, falling back to the uri, drive sorting, section letters and
 * text filtering alike.
 */
package com.nd.module_im.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.AlphabetSectionIndexer;
import com.nd.module_im.common.widget.pinnedListView.FilterableSectionAdapter;
import com.nd.module_im.contactCache.NickNameCache;
import com.nd.module_im.group.util.GeneralListComparator;
import com.nd.sdp.android.nickname.BusinessNickNameHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FriendListAdapter extends FilterableSectionAdapter<Friend> {
    private Context context;
    /**
     * Source list for sectioning and filtering; protected so FriendSelectAdapter can read rows by
     * position.
     */
    protected List<Friend> friends;

    private static class ViewHolder {
        public ImageView avatar;
        TextView nameView;
        TextView headerView;
        Subscription subscription;
    }

    public FriendListAdapter(Context context) {
        this.context = context;
    }

    // 收集所有订阅，以便统一释放
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public CharSequence getSectionTitle(int position) {
        // Casts to AlphabetSection, relying on the indexer built in setFriends; the position here
        // indexes sections, not rows.
        return ((AlphabetSectionIndexer.AlphabetSection) getSections()[position]).getName();
    }

    /**
     * Neither sorts nor refreshes; an unsorted list gets its names indexed in the given order.
     * replaceFriends sorts before calling this.
     */
    public void setFriends(List<Friend> contacts) {
        this.friends = contacts;
        String[] contactNames = buildContactNames(friends);
        setSectionIndexer(new AlphabetSectionIndexer(contactNames, true));
    }

    private String[] buildContactNames(List<Friend> contacts) {
        ArrayList<String> contactNames = new ArrayList<>();
        if (contacts != null) {
            for (Friend contactEntity : contacts) {
                String name = getDisplayName(contactEntity);
                contactNames.add(name);
            }
        }

        return contactNames.toArray(new String[contactNames.size()]);
    }

    /**
     * Display name, or the uri when that is null or empty; sorting, section letters and filtering
     * all use it, so the three agree.
     */
    private String getDisplayName(Friend contactEntity) {
        String nameStr = contactEntity.getDisplayName();
        if (TextUtils.isEmpty(nameStr)) {
            nameStr = contactEntity.getUri();
        }
        return nameStr;
    }

    /**
     * Reuses the existing list object when there is one, so friends keeps the same identity across
     * calls.
     */
    public void replaceFriends(List<Friend> friendList) {
        if (friends == null) {
            friends = new ArrayList<>();
        }
        friends.clear();
        friends.addAll(friendList);

        final GeneralListComparator comparator = new GeneralListComparator();
        // The sort must run before setFriends, because the section indexer reads names in list
        // order.
        Collections.sort(friends, new Comparator<Friend>() {
            @Override
            public int compare(Friend lhs, Friend rhs) {
                return comparator.compare(getDisplayName(lhs), getDisplayName(rhs));
            }
        });

        setFriends(friends);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    ResourceIds.LayoutRes2.im_chat_friendlist_friend_item, parent, false);
            viewHolder.avatar = (ImageView) view.findViewById(ResourceIds.IdRes2.user_item_img_face);
            viewHolder.nameView = (TextView) view.findViewById(ResourceIds.IdRes2.user_item_tx_name);
            viewHolder.headerView = (TextView) view.findViewById(ResourceIds.IdRes2.header_text);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        final Friend contact = getItem(position);
        // A non-empty remark name is shown directly with no lookup; otherwise the nickname is
        // fetched.
        String name = contact.getRemarkName();
        // Cancel the lookup left from the row's previous friend before either branch, so a late
        // nickname for another user cannot land on this row.
        if (viewHolder.subscription != null) {
            viewHolder.subscription.unsubscribe();
            subscriptions.remove(viewHolder.subscription);
        }
        if (!TextUtils.isEmpty(name)) {
            viewHolder.nameView.setText(name);
        } else {
            viewHolder.subscription = NickNameCache
                    .getInstance()
                    .observeDisplayName(contact.getUri())
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        // On error the name view falls back to this friend's display name.
                        @Override
                        public void onError(Throwable throwable) {
                            viewHolder.nameView.setText(getDisplayName(contact));
                        }

                        @Override
                        public void onNext(CharSequence displayName) {
                            showName(displayName);
                        }

                        public void showName(CharSequence displayName) {
                            // The nickname becomes a spannable sized from the name view's current
                            // text size; a 42.4px font is rounded to 42.
                            CharSequence spannable = BusinessNickNameHelper.toImageSpannable(context, displayName.toString(), 10, Math.round(viewHolder.nameView.getTextSize() * 1f));
                            viewHolder.nameView.setText(spannable);
                        }
                    });
            subscriptions.add(viewHolder.subscription);
        }
        // Puts the friend bound to this row on the friendView child as its tag.
        view.findViewById(ResourceIds.IdRes2.friendView).setTag(contact);

        AvatarManger.instance.displayAvatar(
                MessageEntity.PERSON,
                contact.getUri(),
                viewHolder.avatar,
                true);

        // Lets the base class fill or hide the section header for this position.
        configureHeader(viewHolder.headerView, null, position);

        return view;
    }

    @Override
    public boolean matchesFilter(Friend item, CharSequence constraint) {
        // An empty constraint matches everything; otherwise it is a case-insensitive substring
        // test on the display name in the default locale, so "li" matches "Alice" but not "Bob".
        boolean bMatched = true;
        if (!TextUtils.isEmpty(constraint)) {
            String displayName = getDisplayName(item);

            if (TextUtils.isEmpty(displayName) ||
                    !displayName.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()))) {
                bMatched = false;
            }
        }
        return bMatched;
    }

    @Override
    public List<Friend> getOriginalItems() {
        return friends;
    }

    /**
     * Cancels all pending nickname lookups in one call.
     */
    public void filter() {
        subscriptions.unsubscribe();
    }
}
