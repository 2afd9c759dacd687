/*
 * Extends the friend list with a check box on each row for picking friends. Two sets decide the
 * box state: uris from setExcludeUris show as checked and locked, while checkedFriends holds the
 * user's picks keyed by uri and is returned by getCheckedFriends. Taps on the box or anywhere on
 * the row go through onClick, which updates checkedFriends and then forwards the change to the
 * listener given to the constructor.
 */
package com.nd.module_im.friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.widget.contact.FriendView;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

public class FriendSelectAdapter extends FriendListAdapter implements View.OnClickListener {

    // 这些 uri 显示为已选中且不可更改
    private HashSet<String> checkedUris = new HashSet<>();
    /**
     * Current picks keyed by uri, so a friend is stored once however often it is checked.
     */
    private HashMap<String, Friend> checkedFriends = new HashMap<>();

    public FriendSelectAdapter(Context context, CompoundButton.OnCheckedChangeListener listener) {
        super(context);
        this.checkedChangeListener = listener;
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private boolean isUriChecked(String uri) {
        return null != checkedUris ? checkedUris.contains(uri) : false;
    }

    private boolean isFriendChecked(String uri) {
        return null != checkedFriends ? checkedFriends.containsKey(uri) : false;
    }

    /**
     * A null list leaves the locked uris unchanged; a non-null one replaces them all.
     */
    public void setExcludeUris(List<String> excludeUris) {
        if (excludeUris != null) {
            checkedUris.clear();
            for (String uri : excludeUris) {
                checkedUris.add(uri);
            }
        }
    }

    /**
     * A null list keeps the current picks; a non-null one replaces them, keyed by each friend's
     * uri.
     */
    public void setCheckedFriends(List<Friend> friendList) {
        if (friendList != null) {
            checkedFriends.clear();
            for (Friend f : friendList) {
                checkedFriends.put(f.getUri(), f);
            }
        }
    }

    public Collection<Friend> getCheckedFriends() {
        // A values view of the map, so it reflects later check changes.
        return checkedFriends.values();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The parent inflates the row and binds name, avatar and header; only the check box is
        // handled here.
        View view = super.getView(position, convertView, parent);

        final FriendView friendView = (FriendView) view.findViewById(ResourceIds.IdRes2.friendView);

        final CheckBox checkBox;
        // A freshly inflated row gets its check box added once; recycled rows already hold it as
        // the friendView's extend view.
        if (convertView == null) {
            checkBox = (CheckBox) View.inflate(parent.getContext(), ResourceIds.LayoutRes2.im_chat_friendlist_friend_select_btn, null);
            friendView.addExtendView(checkBox);
            checkBox.setOnClickListener(this);
            friendView.setOnClickListener(this);
        } else {
            checkBox = (CheckBox) friendView.getExtendView();
        }

        // Locked uris win over picks: such a box is checked and disabled even if the friend is
        // also in checkedFriends.
        Friend uri = friends.get(position);
        if (null != uri) {
            if (isUriChecked(uri.getUri())) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            } else {
                checkBox.setEnabled(true);
                if (isFriendChecked(uri.getUri())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        } else {
            checkBox.setEnabled(false);
            checkBox.setChecked(false);
        }
        // The Friend in the tag is how onClick and updateCheckedFriend learn which row was tapped.
        checkBox.setTag(uri);

        return view;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // A tap on the box itself has already toggled its state, so only the map needs updating.
        if (viewId == ResourceIds.IdRes2.user_item_checkbox) {
            if (view instanceof CheckBox) {
                updateCheckedFriend((CheckBox) view);
            }
        } else {
            if (view instanceof FriendView) {
                FriendView friendView = (FriendView) view;
                CheckBox checkboxView = (CheckBox) friendView.getExtendView();
                Friend friend = (Friend) checkboxView.getTag();
                // A row tap toggles the box by hand, but never for locked uris, so locked rows
                // stay checked.
                if (friend != null && !isUriChecked(friend.getUri())) {
                    checkboxView.setChecked(!checkboxView.isChecked());
                    updateCheckedFriend(checkboxView);
                }
            }
        }
    }

    private void updateCheckedFriend(CheckBox view) {
        boolean checked = view.isChecked();
        Friend f = (Friend) view.getTag();
        if (null != f) {
            if (checked) {
                checkedFriends.put(f.getUri(), f);
            } else {
                checkedFriends.remove(f.getUri());
            }
        }

        // The listener is told about the change even when the tag holds no friend.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(view, checked);
        }
    }
}
