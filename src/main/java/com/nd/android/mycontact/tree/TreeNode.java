/*
 * Holds one node of the organisation tree: its id, parent id, label, attached data and user count,
 * plus the parent and child links that TreeBuilder sets. Level, root, leaf and parent-expanded
 * checks are derived from these links rather than stored.
 */
package com.nd.android.mycontact.tree;

import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

public class TreeNode
{
	
	private long id;
	private long parentId = 0;
	private String name;
	private boolean expanded = false;
	private List<TreeNode> children = new ArrayList<TreeNode>();
	private TreeNode parent;
	private int icon;
	private boolean hasSon = true;
	private Object data;
	private long userCount;
	
	public TreeNode()
	{
		
	}
	
	public TreeNode(long id, long pId, String name)
	{
		this.id = id;
		this.parentId = pId;
		this.name = name;
	}
	
	public int getIcon()
	{
		return icon;
	}
	
	public void setIcon(int icon)
	{
		this.icon = icon;
	}
	
	public long getId()
	{
		return id;
	}
	
	public long getParentId()
	{
		return parentId;
	}
	
	public String getName()
	{
		return name;
	}
	
	public boolean isExpanded()
	{
		return expanded;
	}
	
	public List<TreeNode> getChildren()
	{
		return children;
	}
	
	public void setChildren(List<TreeNode> children)
	{
		this.children = children;
	}
	
	public void setParent(TreeNode parent)
	{
		this.parent = parent;
	}
	
	public boolean isRoot()
	{
		return parent == null;
	}
	
	/**
	 * Roots return false, so callers test isRoot separately to show them.
	 */
	public boolean isParentExpanded()
	{
		if (null == parent)
			return false;
			
		return parent.isExpanded();
	}
	
	/**
	 * Depends only on the children list, so a node whose children are not loaded yet counts as a
	 * leaf.
	 */
	public boolean isLeaf()
	{
		return children.size() == 0;
	}
	
	/**
	 * Counts parents up the chain: a root is 0, its child 1, a grandchild 2.
	 */
	public int getLevel()
	{
		return parent == null ? 0 : parent.getLevel() + 1;
	}
	
	/*
	 * Collapsing a node also collapses all of its descendants.
	 */
	public void setExpanded(boolean isExpand)
	{
		expanded = isExpand;
		if (!isExpand)
		{
			for (TreeNode n : children)
			{
				n.setExpanded(isExpand);
			}
		}
	}
	
	/**
	 * Only data that is a User makes a user node; org nodes carry other data or none.
	 */
	public boolean isUserNode()
	{
		return (data != null) && (data instanceof User);
	}
	
	public Object getData()
	{
		return data;
	}
	
	public void setData(Object objData)
	{
		this.data = objData;
	}
	
	public boolean hasSon()
	{
		return hasSon;
	}
	
	public void setHasSon(boolean hasSon)
	{
		this.hasSon = hasSon;
	}
	
	public long getUserCount()
	{
		return userCount;
	}
	
	public void setUserCount(long mUserCount)
	{
		this.userCount = mUserCount;
	}
	
}
