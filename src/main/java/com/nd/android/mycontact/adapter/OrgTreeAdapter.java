/*
 * Renders an organization tree from a TreeManager as indented rows, each with an optional icon and
 * a select button, and reports a button tap to an OrgSelectListener. The TreeManager decides which
 * nodes are visible and in what order. This adapter only maps a position to a node and indents it
 * by level. Leaf rows get extra indent so that their labels line up with rows that show an icon.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.ResourceIds;
import com.nd.android.mycontact.listener.OrgSelectListener;
import com.nd.android.mycontact.tree.TreeManager;
import com.nd.android.mycontact.tree.TreeNode;
import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.smartcan.accountclient.core.Organization;

public class OrgTreeAdapter extends BaseAdapter {
    private TreeManager binder;
    /**
     * Width of the icon plus its horizontal margins, taken once from the first icon that reports a
     * width; until then it stays 0 and adds nothing.
     */
    private int extraPadding = 0;
    private OrgSelectListener selector;

    @Override
    public Object getItem (int position) {
        return getNodeAt(position);
    }

    public OrgTreeAdapter (TreeManager binder) {
        this.binder = binder;
    }

    public void setSelector (OrgSelectListener selector) {
        this.selector = selector;
    }

    @Override
    public int getCount () {
        return binder.getCount();
    }

    public TreeNode getNodeAt (int position) {
        return binder.getNode(position);
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        TreeNode node = getNodeAt(position);
        View view = buildView(node, position, convertView, parent);

        // Rows that show an icon get level * 30 pixels of start padding, and the others also get
        // extraPadding. For example, at level 2 with a 40-pixel icon and 8 pixels of margins, a
        // parent gets 60 and a leaf gets 108. In right-to-left layouts the indent goes on the
        // right.
        if (node.getIcon() != -1 && node.hasSon()) {
            if (OrgTreeHelper.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                view.setPadding(node.getLevel() * 30, 3, 3, 3);
            }else {
                view.setPadding(3, 3, node.getLevel() * 30, 3);
            }
        } else {
            if (OrgTreeHelper.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                view.setPadding(node.getLevel() * 30 + extraPadding, 3, 3, 3);
            }else {
                view.setPadding(3, 3, node.getLevel() * 30 + extraPadding, 3);
            }
        }

        return view;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick (View v) {
            // buildView sets the button's tag to its node, so the tapped node is still correct
            // after recycling. The Organization is passed only when the node's data is one,
            // otherwise null.
            if (v.getTag() != null && v.getTag() instanceof TreeNode) {
                TreeNode node = (TreeNode) v.getTag();

                if (selector != null) {
                    Organization organization = null;
                    if (node.getData() != null && node.getData() instanceof Organization)
                        organization = (Organization) node.getData();
                    selector.onOrgSelected(node.getId(), node.getName(), organization);
                }
            }
        }
    };

    private View buildView (TreeNode node, int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceIds.layout.vtree_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(ResourceIds.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView.findViewById(ResourceIds.id.id_treenode_label);
            viewHolder.selectButton = (AppCompatButton) convertView.findViewById(ResourceIds.id.btn_sel);
            // A fully transparent tint hides the AppCompat button's default background color.
            viewHolder.selectButton.setSupportBackgroundTintList(ColorStateList.valueOf(0x00000000));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Uses the same condition as getView, so the icon shows only for a node that has both an
        // icon and children.
        if (node.getIcon() == -1 || !node.hasSon()) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            OrgTreeHelper.setIconImage(viewHolder.icon, node.getIcon());
        }

        viewHolder.selectButton.setVisibility(View.VISIBLE);
        viewHolder.selectButton.setTag(node);
        viewHolder.selectButton.setOnClickListener(clickListener);

        int color = context.getResources().getColor(ResourceIds.color.tree_bg);
        convertView.setBackgroundColor(color);

        viewHolder.label.setVisibility(View.VISIBLE);
        viewHolder.label.setText(node.getName());

        // getWidth is 0 before the first layout pass, so measuring is retried on later binds until
        // an icon reports a width. The cast assumes the icon sits inside a RelativeLayout.
        if (extraPadding == 0 && viewHolder.icon.getWidth() != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.icon.getLayoutParams();
            extraPadding = viewHolder.icon.getWidth() + params.leftMargin + params.rightMargin;
        }
        return convertView;
    }

   private final class ViewHolder {
        ImageView icon;
        TextView label;
        AppCompatButton selectButton;
    }
}
