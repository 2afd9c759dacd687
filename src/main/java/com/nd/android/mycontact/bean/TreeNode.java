/*
 * Holds one tree node as id, parent id, child count, text label and an arbitrary data object, with
 * each field carrying its own tree annotation. The three-argument constructor sets identity and
 * label, and the data object and count are set afterwards through their setters.
 */
package com.nd.android.mycontact.bean;

import com.nd.android.mycontact.tree.TreeNodeCount;
import com.nd.android.mycontact.tree.TreeNodeId;
import com.nd.android.mycontact.tree.TreeNodeLabel;
import com.nd.android.mycontact.tree.TreeNodeObject;
import com.nd.android.mycontact.tree.TreeNodePid;

public class TreeNode
{
    @TreeNodeId
    private long nodeId;
    
    @TreeNodePid
    private long parentId;
    
    @TreeNodeCount
    private long nodeCount;

    @TreeNodeLabel
    private String nodeLabel;

    @TreeNodeObject
    private Object nodeData;
    
    /**
     * Leaves both ids and the count at 0, and the label and data at null.
     */
    public TreeNode()
    {
        // do nothing
    }

    public TreeNode(long id, long pid, String label)
    {
        nodeId = id;
        parentId = pid;
        nodeLabel = label;
    }

    public void setData(Object o)
    {
        nodeData = o;
    }

    public void setCount(long count)
    {
        nodeCount = count;
    }
}
