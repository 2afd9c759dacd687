/*
 * Backs an alphabetically sectioned, filterable list of account users. replaceUsers sorts the
 * given list by short name with MergeSorter and passes it to setUsers, which rebuilds the section
 * indexer from the same names in list order. Rows show the user's display name and avatar, filled
 * synchronously with no pending lookups. Sorting, section letters and filtering use the lower-case
 * short name, falling back to the numeric uid, while the row text comes from
 * UserInfoUtils.getDisplayName.
 */
package com.nd.module_im.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.MergeSorter;
import com.nd.module_im.common.widget.pinnedListView.AlphabetSectionIndexer;
import com.nd.module_im.common.widget.pinnedListView.FilterableSectionAdapter;
import com.nd.module_im.group.util.GeneralListComparator;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class UserListAdapter extends FilterableSectionAdapter<User> {

    private Context context;
    private List<User> users;

    private static class ViewHolder {
        public ImageView avatar;
        TextView nameView;
        TextView headerView;
    }

    public UserListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets the list and rebuilds the sections; no sort and no refresh happen here.
     */
    public void setUsers(List<User> users) {
        this.users = users;
        String[] contactNames = buildContactNames(this.users);
        setSectionIndexer(new AlphabetSectionIndexer(contactNames, true));
    }

    private String[] buildContactNames(List<User> contacts) {
        ArrayList<String> contactNames = new ArrayList<>();
        if (contacts != null) {
            for (User contactEntity : contacts) {
                String name = getDisplayName(contactEntity);
                contactNames.add(name);
            }
        }

        return contactNames.toArray(new String[contactNames.size()]);
    }

    /**
     * Lower-case short name, or the uid as text when that is empty; uid 10023 gives "10023".
     */
    private String getDisplayName(User contactEntity) {
        String nameStr = UserInfoUtils.getLowerShortName(contactEntity);
        if (TextUtils.isEmpty(nameStr)) {
            nameStr = contactEntity.getUid() + "";
        }
        return nameStr;
    }

    public void replaceUsers(List<User> userList) {
        // When the adapter already holds a different list, its contents are replaced; when it
        // holds none or the same list, the incoming one is adopted.
        if (null != users && users != userList) {
            users.clear();
            users.addAll(userList);
        } else {
            users = userList;
        }

        final GeneralListComparator comparator = new GeneralListComparator();
        // The boolean comparator reports whether the first user's name sorts strictly before the
        // second's under GeneralListComparator.
        MergeSorter.sort(userList, new MergeSorter.ElementComparator() {
            @Override
            public boolean compare(Object o1, Object o2) {
                User lhs = (User) o1;
                User rhs = (User) o2;
                return comparator.compare(getDisplayName(lhs), getDisplayName(rhs)) < 0;
            }
        });

        // The section indexer is rebuilt after the sort, so its letters follow the sorted order.
        setUsers(userList);
        notifyDataSetChanged();
    }

    @Override
    public boolean matchesFilter(User item, CharSequence constraint) {
        // An empty constraint keeps every user; otherwise it is a case-insensitive substring test
        // on the sort name, so "10" matches a user with no short name and uid 10023.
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
    public List<User> getOriginalItems() {
        return users;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    ResourceIds.LayoutRes2.im_chat_cloud_user_item, parent, false);
            viewHolder.avatar = (ImageView) convertView.findViewById(ResourceIds.IdRes2.user_item_img_face);
            viewHolder.nameView = (TextView) convertView.findViewById(ResourceIds.IdRes2.user_item_tx_name);
            viewHolder.headerView = (TextView) convertView.findViewById(ResourceIds.IdRes2.header_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        User contact = getItem(position);
        // Row text comes from a different helper than the sort key, so the shown name may differ
        // from the one used for sections and filtering.
        String displayName = UserInfoUtils.getDisplayName(contact);

        convertView.findViewById(ResourceIds.IdRes2.friendView).setTag(contact);
        viewHolder.nameView.setText(displayName);

        // Avatars are keyed by the uid as a string.
        AvatarManger.instance.displayAvatar(
                MessageEntity.PERSON,
                contact.getUid() + "",
                viewHolder.avatar,
                true);

        // Lets the base class fill or hide the section header for this position.
        configureHeader(viewHolder.headerView, null, position);

        return convertView;
    }
}
