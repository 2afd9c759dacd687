/*
 * Shows a flat list of users, each wrapped in a TreeUserHolder, with an avatar, a name label, a
 * department line and an optional selection checkbox. Both constructors register with the shared
 * UserSelectionManager, and the adapter redraws on any selection change, so unregister must be
 * called when the list is discarded. Items are held by reference: setItems keeps the caller's
 * list. addItems appends to that same list, so it also changes the caller's list.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.DisplaySettings;
import com.nd.android.mycontact.ResourceIds;
import com.nd.android.mycontact.b.TreeUserHolder;
import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.android.mycontact.c.UserSelectionManager;
import com.nd.contentService.AvatarHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null after the two-argument constructor until setItems or addItems runs; getCount treats
     * null as an empty list.
     */
    private List<TreeUserHolder> items;
    private boolean multiSelected;

    @Override
    public Object getItem (int position) {
        return getUserAt(position);
    }

    public UserListAdapter(Context context, List<TreeUserHolder> items, boolean isMultiSelected) {
        this.context = context;
        // Stored as given, not copied, so the caller's later changes appear here after
        // notifyDataSetChanged.
        this.items = items;
        this.multiSelected = isMultiSelected;
        UserSelectionManager.getInstance().addListener(dataListener);
    }

    public UserListAdapter (Context context, boolean isMultiSelected) {
        this.context = context;
        multiSelected = isMultiSelected;
        UserSelectionManager.getInstance().addListener(dataListener);
    }

    public void setItems (List<TreeUserHolder> items) {
        this.items = items;
    }

    public void addItems (List<TreeUserHolder> items) {
        // Creates the list lazily so that appending also works after the constructor that takes no
        // items.
        if (this.items == null) {
            this.items = new ArrayList<TreeUserHolder>();
        }
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount () {
        return items == null ? 0 : items.size();
    }

    public TreeUserHolder getUserAt (int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId (int position) {
        return 0;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(ResourceIds.layout.pop_list_item, null);
            holder.avatar = (ImageView) convertView.findViewById(ResourceIds.id.user_icon);
            holder.nameLabel = (TextView) convertView.findViewById(ResourceIds.id.label);
            holder.departLabel = (TextView) convertView.findViewById(ResourceIds.id.depart);
            holder.checkBox = (CheckBox) convertView.findViewById(
                    ResourceIds.id.item_check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TreeUserHolder it = items.get(position);
        String name = OrgTreeHelper.getDisplayName(it.user);
        if (DisplaySettings.isOrgCodeVisible()) {
            String orgCode = OrgTreeHelper.getOrgUserCode(it.user);
            holder.nameLabel.setText(OrgTreeHelper.buildUserLabel(context, name, it.user.getNickName(), orgCode), TextView.BufferType.SPANNABLE);
        } else {
            holder.nameLabel.setText(OrgTreeHelper.buildUserLabel(context, name, it.user.getNickName(), ""), TextView.BufferType.SPANNABLE);
        }
        String nodeName = OrgTreeHelper.getNodeName(it.user);
        // Hidden when the user has no node name, whether null or empty. It must be made visible
        // again in the other branch because a recycled row may have hidden it.
        if (TextUtils.isEmpty(nodeName)) {
            holder.departLabel.setVisibility(View.GONE);
        } else {
            holder.departLabel.setVisibility(View.VISIBLE);
            holder.departLabel.setText(nodeName);
        }

        AvatarHelper.displayAvatar(it.user.getUid(), holder.avatar);
        holder.avatar.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                // The listener captures this bind's item, so every rebind replaces it to match the
                // user now shown.
                AppFactory.instance().goPage(context, "cmp://com.nd.social.me/me_HomePage?uid="+it.user.getUid());
            }
        });

        // Visibility is set in both branches because a recycled row keeps the checkbox state from
        // its previous use.
        if (multiSelected) {
            holder.checkBox.setVisibility(View.VISIBLE);
            UserSelectionManager.getInstance().updateCheckBox(holder.checkBox, it.user.getUid());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView avatar;
        public TextView nameLabel;
        public TextView departLabel;
        public CheckBox checkBox;
    }

    UserSelectionManager.SelectionListener dataListener = new UserSelectionManager.SelectionListener() {
        @Override
        public void onSelectionChanged(long userId, boolean isAdd) {
            // Redraws every row on any selection change, since the changed user may appear
            // anywhere in the list.
            notifyDataSetChanged();
        }
    };
    public void unregister() {
        UserSelectionManager.getInstance().removeListener(dataListener);
    }
}
