/*
 * Flattens a tree of knowledge nodes into list rows, with indentation by level, an expand arrow
 * for nodes with children, and highlighting of the selected node. The constructor walks every root
 * depth-first, filling allNodes and visibleNodes in the same parent-before-children order and
 * selecting the first node. Tapping an arrow toggles that node's expanded flag, rebuilds
 * visibleNodes from allNodes with refreshVisibleNodes, and redraws the list. allNodes is filled
 * only during construction.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.slp.teacher.widget.TreeNode;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形知识点列表的适配器，根据树的各个节点数据展开显示列表项
 */
public class TreeKnowledgeAdapter extends BaseAdapter {

    /**
     * 树形结构的所有节点数据
     */
    private List<TreeNode> allNodes = new ArrayList<TreeNode>();
    /**
     * 需要显示的列表项节点
     */
    private List<TreeNode> visibleNodes = new ArrayList<TreeNode>();

    /**
     * Created once in the constructor from the context's layout inflater service.
     */
    private LayoutInflater inflater;
    /**
     * 未展开时的箭头图标
     */
    private int arrowDownRes = R.drawable.ic_slp_arrow_down;
    /**
     * 展开时的箭头图标
     */
    private int arrowUpRes = R.drawable.ic_slp_arrow_up;

    /**
     * 定义在资源文件中的每一层间距
     */
    private int indentPx = 60;
    /**
     * 当前被选中的节点ID
     */
    private String selectedCode;

    private Context context;

    /**
     * 返回指定索引位置的树节点
     * 
     * @param position
     *            树节点的索引位置
     * @return 树节点对象，没有节点时为null
     */
    public TreeNode getNode(int position) {
        // Returns null only when no rows are visible; otherwise position must lie within
        // visibleNodes.
        TreeNode selected = null;
        if (visibleNodes.size() > 0) {
            selected = visibleNodes.get(position);
        }

        return selected;
    }

    @Override
    public Object getItem(int position) {
        return getNode(position);
    }

    /**
     * 构造方法，会遍历树中的所有节点
     * 
     * @param context
     *            上下文环境对象
     * @param rootNodes
     *            树的根节点集合
     */
    public TreeKnowledgeAdapter(Context context, List<TreeNode> rootNodes) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        indentPx = context.getResources().getDimensionPixelSize(R.dimen.tree_node_indent);

        // Replaces the lists made by the field initializers, so the walk below starts from empty
        // lists.
        allNodes = new ArrayList<TreeNode>();
        visibleNodes = new ArrayList<TreeNode>();
        // 遍历根节点，收集所有节点
        if (rootNodes != null && rootNodes.size() > 0) {
            for (TreeNode temp : rootNodes) {
                this.addNode(temp);
            }
        }
        // After the walk the first visible node is the first root, so its id becomes the initial
        // selection; with no roots selectedCode stays null and no row is highlighted.
        if (visibleNodes.size() > 0 && getNode(0) != null) {
            // 默认选中第一个节点
            selectedCode = getNode(0).getId();
        }
    }

    /**
     * 递归添加节点及其子节点
     * 
     * @param node
     *            当前节点
     */
    private void addNode(TreeNode node) {
        // Null nodes are skipped, and a parent is added before its children: for root A with
        // children B and C, where C has child D, both lists become A, B, C, D.
        if (node != null) {
            // 节点同时加入显示集合和全部节点集合
            visibleNodes.add(node);
            allNodes.add(node);

            if (!node.isLeaf()) {
                // 非叶子节点，递归添加子节点
                for (int i = 0; i < node.getChildren().size(); i++) {
                    addNode(node.getChildren().get(i));
                }
            }
        }
    }

    /**
     * 展开/收起之后，根据各节点的状态重新计算需要显示的列表项集合
     */
    private void refreshVisibleNodes() {
        // 先清空显示集合，再从全部节点中筛选
        visibleNodes.clear();
        // Walks allNodes in its stored order, so kept nodes stay in tree order; a node is kept
        // when isVisible() is false or isRoot() is true.
        for (int i = 0; i < allNodes.size(); i++) {
            TreeNode item = allNodes.get(i);

            if (!item.isVisible() || item.isRoot()) {
                visibleNodes.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the visible position, so it changes when rows above expand or collapse.
        return position;
    }

    @Override
    public View getView(final int nPos, View view, ViewGroup viewgroup) {

        ViewHolder holder;

        // A new row builds its ViewHolder and stores it as the view tag; a recycled row reuses the
        // stored holder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_tree_knowledge, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TreeNode tempNode = visibleNodes.get(nPos);

        if (tempNode != null) {
            // 已被选中的节点，使用特定的文字颜色
            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(tempNode.getId())) {
                int res = R.drawable.ic_knowledge_select_indicator;
                holder.titleView.setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.black_low));
            }

            // Root rows get a grey background and all other rows white, set on every bind because
            // rows are recycled.
            if (tempNode.isRoot()) {
                view.setBackgroundColor(context.getResources().getColor(R.color.gray_mid));
            } else {
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            holder.titleView.setText(tempNode.getText());
            // The arrow is hidden for nodes with a null or empty child list or marked as leaves;
            // otherwise it points up when expanded and down when collapsed.
            if (( tempNode.getChildren() == null ) || ( tempNode.getChildren().size() == 0 ) || tempNode.isLeaf()) {
                // 没有子节点或为叶子节点，不显示箭头
                holder.arrowView.setVisibility(View.GONE);
            } else {
                holder.arrowView.setVisibility(View.VISIBLE);
                if (tempNode.isExpanded()) {
                    holder.arrowView.setImageResource(arrowUpRes);
                } else {
                    holder.arrowView.setImageResource(arrowDownRes);
                }
            }

            // A new listener is set on every bind so it captures this row's current position nPos.
            holder.arrowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Looks the node up again at click time; only non-leaf nodes are toggled, and
                    // the list is redrawn either way.
                    TreeNode n = visibleNodes.get(nPos);
                    if ((n != null) && !n.isLeaf()) {
                        n.setExpanded(!n.isExpanded());

                        refreshVisibleNodes();
                    }
                    notifyDataSetChanged();
                }
            });

            // Left padding grows with depth: with a 60 px indent, a node at level 2 is padded 120
            // px.
            view.setPadding(indentPx * tempNode.getLevel(), 3, 3, 3);
        }

        return view;
    }

    /**
     * 列表项中各个控件的ViewHolder
     * 
     */
    public class ViewHolder {

        /**
         * 节点标题
         */
        TextView titleView;
        /**
         * 展开/收起箭头
         */
        ImageView arrowView;

    }

}
