/*
 * Holds a node's id, parent id, label, count and attached object; the constructor sets the first
 * three, and setData and setCount set the rest. With no getters, the values are reachable only
 * through the annotated private fields. Until they are set, the count is 0 and the object is null.
 */
package com.nd.android.mycontact.bean;

import com.nd.android.mycontact.tree.TreeNodeCount;
import com.nd.android.mycontact.tree.TreeNodeId;
import com.nd.android.mycontact.tree.TreeNodeLabel;
import com.nd.android.mycontact.tree.TreeNodeObject;
import com.nd.android.mycontact.tree.TreeNodePid;

/**
 * An organization row of the org picker, read by TreeBuilder through its annotated fields.
 */
public class TreeBean {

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

    public TreeBean(long id, long pid, String label) {
        nodeId = id;
        parentId = pid;
        nodeLabel = label;
    }

    public void setData(Object o) {
        nodeData = o;
    }

    public void setCount(long count) {
        nodeCount = count;
    }
}
