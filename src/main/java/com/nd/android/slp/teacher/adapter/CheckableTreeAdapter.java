/*
 * Shows a tree of TreeNodes as a flat, indented list where rows can be checked, expanded or
 * collapsed. The constructor flattens the given roots depth-first into allNodes and starts
 * visibleNodes as the same sequence; list positions always index visibleNodes. Tapping a row or
 * its arrow goes through toggleNode, which moves the highlighted selection to that node, flips its
 * expanded flag for non-leaves and rebuilds visibleNodes. Check state lives on the TreeNode
 * objects themselves, so getCheckedNodes reads it back from allNodes regardless of what is
 * currently shown.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.slp.teacher.widget.TreeNode;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 可Check 选择的节点树
 * 
 * 
 */
public class CheckableTreeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Every node in depth-first pre-order; its order is fixed after construction and drives both
	 * rebuildVisibleNodes and getCheckedNodes.
	 */
	private List<TreeNode> allNodes = new ArrayList<TreeNode>(); // 所有节点
	/**
	 * The rows the ListView sees; positions passed to getView, getNodeAt and toggleNode index this
	 * list, so they shift after every rebuild.
	 */
	private List<TreeNode> visibleNodes = new ArrayList<TreeNode>(); // 可见节点
	private int collapseIconRes = R.drawable.ic_slp_collapse;
	private int expandIconRes = R.drawable.ic_slp_expand;

	
	/**
	 * Only a fallback; the constructor replaces it with the tree_node_indent dimension in pixels.
	 */
	private int indentPx = 60;// 每层缩进(用于显示树形层次效果)
	/**
	 * Id of the node drawn in orange; set to the first row at construction and to each row passed
	 * to toggleNode.
	 */
	private String selectedNodeId;

	public CheckableTreeAdapter(Context context, List<TreeNode> treeNodes) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		indentPx = context.getResources().getDimensionPixelSize(R.dimen.tree_node_indent);
		allNodes = new ArrayList<TreeNode>();
		visibleNodes = new ArrayList<TreeNode>();
		if (treeNodes != null && treeNodes.size() > 0) {
			for (TreeNode treeNode : treeNodes) {
				addNode(treeNode);
			}
		}
		//默认选择第一节点
		if(visibleNodes.size() > 0 && getNodeAt(0) != null){
			selectedNodeId = getNodeAt(0).getId();
		}
	}

	/**
	 * Adds the node and then its descendants recursively in pre-order; for root A with children B
	 * (child D) and C the order is A, B, D, C. Null nodes and anything under them are skipped.
	 */
	private void addNode(TreeNode treeNode) {
		if (treeNode == null) {
			return;
		}
		visibleNodes.add(treeNode); // 默认都添加可见节点
		allNodes.add(treeNode);
		if (!treeNode.isLeaf()) {
			for (int i = 0; i < treeNode.getChildren().size(); i++) {
				addNode(treeNode.getChildren().get(i));
			}
		}
	}

	/**
	 * Refills visibleNodes from allNodes in the same pre-order, filtered by each node's visible
	 * and root flags, so positions after a toggle refer to the new list.
	 */
	private void rebuildVisibleNodes() {
		visibleNodes.clear();
		for (int i = 0; i < allNodes.size(); i++) {
			TreeNode node = allNodes.get(i);
			if (!node.isVisible() || node.isRoot()) { // 根节点需要显示
				visibleNodes.add(node);
			}
		}
	}

	/**
	 * 展开收缩节点
	 * 
	 * @param position
	 *            listview 显示位置
	 */
	public void toggleNode(int position) {
		// Selection moves even when the row is a leaf; for a leaf only the highlight changes.
		selectedNodeId = getNodeAt(position).getId();
		TreeNode node = visibleNodes.get(position);
		if (node != null && !node.isLeaf()) {
			node.setExpanded(!node.isExpanded());
			rebuildVisibleNodes();
		}
		// Always notified, so the new highlight is drawn even when no node was expanded or
		// collapsed.
		notifyDataSetChanged();
	}

	/**
	 * 
	 * 获取选择的节点
	 * 
	 * @param isLeaf
	 *            true 则仅返回叶子节点
	 */
	public List<TreeNode> getCheckedNodes(boolean isLeaf) {
		// Scans allNodes rather than visibleNodes, so checked nodes inside collapsed branches are
		// included, in pre-order; with isLeaf true, checked inner nodes are left out.
		List<TreeNode> treeNodes = new ArrayList<TreeNode>();
		for (int i = 0; i < allNodes.size(); i++) {
			TreeNode treeNode = allNodes.get(i);
			if (treeNode.isChecked()) {
				if (isLeaf) {
					if (treeNode.isLeaf()) {
						treeNodes.add(treeNode);
					}
				} else {
					treeNodes.add(treeNode);
				}
			}
		}
		return treeNodes;
	}

	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return getNodeAt(position);
	}

	public TreeNode getNodeAt(int position) {
		TreeNode node = null;
		// Returns null only when nothing is visible; a position outside a non-empty list throws
		// IndexOutOfBoundsException.
		if (visibleNodes.size() > 0) {
			node = visibleNodes.get(position);
		}
		return node;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same node can get a different id after a toggle.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TreeNodeViewHolder holder = null;
		if (convertView == null) {
			// A new view gets a holder cached in its tag; the row click listener below reads that
			// tag back.
			convertView = inflater.inflate(R.layout.item_tree_node_checkable, null);
			holder = new TreeNodeViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_node);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (TreeNodeViewHolder) convertView.getTag();
		}

		final TreeNode node = visibleNodes.get(position);
		if (node == null) {
			return convertView;
		}
		//设置选中样式
		if(!TextUtils.isEmpty(selectedNodeId) && selectedNodeId.equals(node.getId())){
			int drawableRight = R.drawable.ic_knowledge_select_indicator;
			holder.titleView.setTextColor(context.getResources().getColor(R.color.orange));
		}else{
			holder.titleView.setTextColor(context.getResources().getColor(R.color.black_low));
		}
		//第一节点(一级)背景
		if(node.isRoot()){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.checkable_tree_level_root));
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.checkable_tree_level_secondary));
		}
		
		// The node rides on the checkbox tag so the listener can find it without capturing the
		// position.
		holder.checkBox.setTag(node); 
		// 处理选择之事件响应
		if (node.isChecked()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TreeNode node = (TreeNode) v.getTag();
                        // By the time onClick runs the CheckBox has already flipped itself, so its
                        // new state is copied onto the node and the list redrawn.
                        node.setChecked(((CheckBox) v).isChecked());
                        notifyDataSetChanged(); // 通知Listview 显示数据已改变
                    }
                });

		holder.titleView.setText(node.getText());
		//显示样式
		if (node.getChildren() == null || node.getChildren().size() == 0
				|| node.isLeaf()) {
			holder.arrowView.setVisibility(View.GONE);
			holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
					R.drawable.ic_slp_file, 0, 0, 0);
		} else {
			holder.arrowView.setVisibility(View.VISIBLE);
			if (node.isExpanded()) {
				holder.arrowView.setImageResource(expandIconRes);
				holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
						R.drawable.ic_slp_dir_expand, 0, 0, 0);
			} else {
				holder.arrowView.setImageResource(collapseIconRes);
				holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
						R.drawable.ic_slp_dir_collapse, 0, 0, 0);
			}
		}

		final int nPos = position;
		// Listeners are set on every bind, replacing the ones left by the row's previous position.
		holder.arrowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleNode(nPos);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TreeNodeViewHolder holder = (TreeNodeViewHolder) v.getTag();
				// A row tap is forwarded to the arrow, so tapping anywhere on a row toggles it
				// exactly as the arrow does.
				holder.arrowView.performClick();
			}
		}); // 该Item点击事件就是"arrow"点击事件
		// Indent grows with depth, e.g. an indent of 60 px at level 2 gives 120 px of left
		// padding; the other sides get a fixed 3 px.
		int leftPadding = indentPx * node.getLevel();
		convertView.setPadding(leftPadding, 3, 3, 3);
		return convertView;
	}

	public class TreeNodeViewHolder {
		CheckBox checkBox;
		ImageView arrowView;
		TextView titleView;
	}

}
