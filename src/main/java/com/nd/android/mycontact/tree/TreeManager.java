package com.nd.android.mycontact.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the full preorder node list and the visible subset. The adapter methods read only the
 * visible list.
 */
public class TreeManager<T>
{
	protected List<TreeNode> allNodes;
	protected List<TreeNode> visibleNodes;
	private final Object mLock = new Object();
	
	public TreeManager()
	{
		
	}
	
	public void setData(List<T> datas, int defaultExpandLevel)
		throws IllegalArgumentException,
		IllegalAccessException
	{
		synchronized (mLock)
		{
			allNodes = TreeBuilder.buildTree(datas,defaultExpandLevel);
			visibleNodes = TreeBuilder.filterVisibleNodes(allNodes);
		}
	}
	
	public void addChild(TreeNode node,T data) 
	{
		// setData must run first, because the node lists are null until then. All methods share
		// one lock object, which setData does not replace.
		synchronized (mLock) 
		{
			try
			{
				List<TreeNode> childs = node.getChildren();
				if (childs == null)
					childs = new ArrayList<TreeNode>();
				TreeNode child = TreeBuilder.createNode(data);
				childs.add(child);
				node.setChildren(childs);
				child.setParent(node);
				this.linkChild(node,child);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
			
	}
	
	/**
	 * Inserts the child into the full node list, right after the last node of the parent's subtree.
	 */
	private void linkChild(TreeNode node, TreeNode child)
	{
		int pos = 0;
		for (int i=0; i < allNodes.size(); i++)
		{
			TreeNode n = allNodes.get(i);
			if (n.getId() == node.getId())
			{
				pos = i;
				break;
			}
		}
		
		int end = pos + 1;
		while (end < allNodes.size() && allNodes.get(end).getLevel() > node.getLevel())
			end++;
		
		// Example: the child goes at the first index after the parent whose level is not deeper. An
		// expand level of 0 leaves the child collapsed, and visibleNodes is not recomputed here.
		TreeBuilder.insertNode(allNodes,child,0,node.getLevel()+1,end);
	}
		
	/**
	 * Toggles the expanded state of the visible node at the position.
	 * @return false if the node is missing or a leaf
	 */
	public boolean toggleNode(int position) 
	{
		synchronized (mLock) 
		{
			boolean result = true;
			// An out-of-range position throws rather than giving null.
			TreeNode n = visibleNodes.get(position);
			if (n == null || n.isLeaf()) 
			{
				result = false;
			}
			else
			{
				n.setExpanded(!n.isExpanded() ? true : false);
				visibleNodes = TreeBuilder.filterVisibleNodes(allNodes);
			}
			
			return result;
		}
	}
	
	/**
	 * Expands the node.
	 * @return the node's position among the visible nodes, or -1
	 */
	public int expandNode(TreeNode n)
	{
		synchronized (mLock)
		{
			int result = -1;
			if ((null != n)&&(null != n) && !n.isLeaf())
			{
				n.setExpanded(true);
				visibleNodes = TreeBuilder.filterVisibleNodes(allNodes);
				// Stays -1 if the node is still hidden under a collapsed ancestor.
				result = visibleNodes.indexOf(n);
			}
			
			return result;
		}
	}

	//////////////////////////////////////////////////////////////////////////
	// adapter interfaces.
	
	public int getCount() 
	{
		return visibleNodes.size();
	}

	public TreeNode getNode(int position) 
	{
		return visibleNodes.get(position);
	}

}
