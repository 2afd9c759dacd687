/*
 * Renders a contact tree of organization and user nodes from a TreeManager. User rows show an
 * avatar, a label and an optional selection checkbox; organization rows show a name and a user
 * count. Checkbox state comes from the shared UserSelectionManager singleton. The adapter
 * registers with it in the constructor and redraws on every selection change, so its owner must
 * call unregister, or the manager keeps a reference to the adapter. Dividers depend on the
 * following row, which is why getView looks one position ahead.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.DisplaySettings;
import com.nd.android.mycontact.ResourceIds;
import com.nd.android.mycontact.tree.TreeManager;
import com.nd.android.mycontact.tree.TreeNode;
import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.android.mycontact.c.UserSelectionManager;
import com.nd.contentService.AvatarHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

public class TreeAdapter extends BaseAdapter {
    private TreeManager treeBinder;
    /**
     * False by default; when true, user rows show a checkbox kept in step with
     * UserSelectionManager.
     */
    private boolean multiSelect;

    @Override
    public Object getItem (int position) {
        return getNodeAt(position);
    }

    public TreeAdapter(TreeManager binder) {
        treeBinder = binder;
        registerListener();
    }

    private void registerListener () {
        UserSelectionManager.getInstance().addListener(dataListener);
    }

    @Override
    public int getCount() {
        return treeBinder.getCount();
    }

    public TreeNode getNodeAt (int position) {
        return treeBinder.getNode(position);
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode node = getNodeAt(position);
        // The following node decides which divider this row shows; the last row has no following
        // node, so it gets null.
        TreeNode nextNode = null;
        if (position + 1 < getCount())
            nextNode = getNodeAt(position + 1);

        return buildView(node, nextNode, position, convertView, parent);
    }

    private View buildView(final TreeNode node, TreeNode next, int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        final Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceIds.layout.tree_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(ResourceIds.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView.findViewById(ResourceIds.id.id_treenode_label);

            viewHolder.userIcon = (ImageView) convertView.findViewById(ResourceIds.id.id_user_icon);
            viewHolder.userLayout = convertView.findViewById(ResourceIds.id.treenode_user_layout);
            viewHolder.userLabel = (TextView) convertView.findViewById(ResourceIds.id.treenode_user_label);
            viewHolder.userDesc = (TextView) convertView.findViewById(ResourceIds.id.treenode_user_desc);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(ResourceIds.id.item_check_box);
            viewHolder.userCount = (TextView) convertView.findViewById(ResourceIds.id.id_treenode_usercount);
            viewHolder.userDivider = convertView.findViewById(ResourceIds.id.v_user_divider);
            viewHolder.nodeDivider = convertView.findViewById(ResourceIds.id.v_node_divider);

            viewHolder.content = (RelativeLayout) convertView.findViewById(ResourceIds.id.rl_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon shows for any node with an icon, whether or not it has children, unlike
        // OrgTreeAdapter.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            OrgTreeHelper.setIconImage(viewHolder.icon, node.getIcon());
        }

        // Hidden first because a recycled row may have been a multi-select user row; it is shown
        // again only for user nodes in multi-select mode.
        viewHolder.checkBox.setVisibility(View.GONE);
        if (node.isUserNode()) {
            // A user node must carry a User as its data, or this cast throws.
            final User user = (User) node.getData();
            if (multiSelect) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                UserSelectionManager.getInstance().updateCheckBox(viewHolder.checkBox, user.getUid());
            }
            viewHolder.userIcon.setVisibility(View.VISIBLE);
            viewHolder.userLayout.setVisibility(View.VISIBLE);
            viewHolder.label.setVisibility(View.GONE);
            viewHolder.userCount.setVisibility(View.GONE);

            String name = OrgTreeHelper.getDisplayName(user);
            // When org codes are hidden, an empty code is passed so that the same label builder
            // still formats the name and nickname.
            if (DisplaySettings.isOrgCodeVisible()) {
                String orgCode = OrgTreeHelper.getOrgUserCode(user);
                viewHolder.userLabel.setText(OrgTreeHelper.buildUserLabel(context, name, user.getNickName(), orgCode), TextView.BufferType.SPANNABLE);
            } else {
                viewHolder.userLabel.setText(OrgTreeHelper.buildUserLabel(context, name, user.getNickName(), ""), TextView.BufferType.SPANNABLE);
            }

            viewHolder.userDesc.setVisibility(View.GONE);
            // Both the avatar lookup and the profile link use the node ID rather than reading the
            // uid from the User object.
            AvatarHelper.displayAvatar(node.getId(), viewHolder.userIcon);
            viewHolder.userIcon.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick (View view) {
                    // A new listener is attached on every bind so that the link points to the node
                    // this recycled view currently shows.
                    AppFactory.instance().goPage(context, "cmp://com.nd.social.me/me_HomePage?uid="+node.getId());
                }
            });
        } else {
            viewHolder.userIcon.setVisibility(View.GONE);
            viewHolder.userLayout.setVisibility(View.GONE);

            String orgName = node.getName();
            viewHolder.label.setVisibility(View.VISIBLE);
            viewHolder.label.setText(orgName);

            long count = node.getUserCount();
            viewHolder.userCount.setVisibility(View.VISIBLE);
            // Organization rows show their user count as text; concatenating with the empty string
            // turns the long into a String.
            viewHolder.userCount.setText("" + count);
        }
        // The indent is level * 30 pixels on the start side, so level 3 gives 90. It goes on the
        // right in right-to-left layouts.
        if (OrgTreeHelper.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            viewHolder.content.setPadding(node.getLevel() * 30, 0, 0, 0);
        } else {
            viewHolder.content.setPadding(0, 0, node.getLevel() * 30, 0);
        }

        // A user row at the end of the list has no divider. A user row followed by another user
        // row shows the user divider. Every other case, organization rows or a user row followed
        // by an organization, shows the node divider.
        if (node.isUserNode() && next == null) {
            viewHolder.userDivider.setVisibility(View.GONE);
            viewHolder.nodeDivider.setVisibility(View.GONE);
        } else if (node.isUserNode() && next != null && next.isUserNode()) {
            viewHolder.userDivider.setVisibility(View.VISIBLE);
            viewHolder.nodeDivider.setVisibility(View.GONE);
        } else {
            viewHolder.userDivider.setVisibility(View.GONE);
            viewHolder.nodeDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private final class ViewHolder {
        ImageView icon;
        TextView label;
        ImageView userIcon;
        View userLayout;
        TextView userLabel;
        TextView userDesc;
        CheckBox checkBox;
        TextView userCount;
        View userDivider;
        View nodeDivider;
        RelativeLayout content;
    }

    private UserSelectionManager.SelectionListener dataListener = new UserSelectionManager.SelectionListener() {
        @Override
        public void onSelectionChanged(long userId, boolean isAdd) {
            // Any selection change, from this list or anywhere else, redraws every visible row so
            // that the checkboxes stay in sync.
            notifyDataSetChanged();
        }
    };
    public void unregister() {
        UserSelectionManager.getInstance().removeListener(dataListener);
    }
    public void setMultiSelect(boolean isMultiSelect) {
        multiSelect = isMultiSelect;
    }
}
