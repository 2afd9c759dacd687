/*
 * Converts tag trees into TreeNode trees for the tree widget, dropping hidden items together with
 * their subtrees, and maps classes to range entries of type class. toTreeNode recurses depth-first
 * and passes each new node down as the parent of its children, so every node links both up and
 * down. A null or empty input list gives null rather than an empty list.
 */
package com.nd.android.slp.teacher.converter;

import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkRangeInfo;
import com.nd.android.slp.teacher.entity.tag.TagItemInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.widget.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据模型转换
 *
 */
public class ModelConverter {

    /**
     * 将TagItemInfo树转换为 TreeNode 树
     */
    public static TreeNode toTreeNode(TreeNode parent, TagItemInfo tagItemInfo) {
        TreeNode result = null;

        if (tagItemInfo == null) {
            return null;
        }

        // Only code and name are copied; no other TagItemInfo field reaches the node.
        result = new TreeNode(tagItemInfo.getCode(), tagItemInfo.getName());
        result.setParent(parent);

        if (! CollectionUtils.isEmpty(tagItemInfo.getChildren())) {

            for (TagItemInfo child : tagItemInfo.getChildren()) {
                // A hidden child is skipped with all its descendants, since the recursion never
                // enters it.
                if (! child.isHidden()) {
                    result.addChild(toTreeNode(result, child));
                }
            }

        }

        return result;

    }

    /**
     * 将TagItemInfo列表转换为 TreeNode 列表
     */
    public static List<TreeNode> toTreeNodes(List<TagItemInfo> tagItemInfos) {
        List<TreeNode> result = null;

        if (CollectionUtils.isEmpty(tagItemInfos)) {
            // Null or empty input returns null, not an empty list, so callers must check for null.
            return null;
        }

        result = new ArrayList<TreeNode>();
        for (TagItemInfo itemInfo : tagItemInfos) {
            if (! itemInfo.isHidden()) {
                // Each root gets a null parent. If every root is hidden, the result is an empty
                // list even though the input was not empty.
                result.add(toTreeNode(null, itemInfo));
            }
        }

        return result;
    }

    /**
     * 将ClassInfo列表转为 CreativeworkRangeInfo 列表
     */
    public static List<CreativeworkRangeInfo> toRangeInfos(List<ClassInfo> classInfos) {
        List<CreativeworkRangeInfo> result = null;

        if (CollectionUtils.isEmpty(classInfos)) {
            return result;
        }

        result = new ArrayList<CreativeworkRangeInfo>();

        for (ClassInfo classInfo : classInfos) {
            // A null entry becomes a null element in the output, through toRangeInfo.
            result.add(toRangeInfo(classInfo));
        }


        return result;

    }

    /**
     * 将ClassInfo转为 CreativeworkRangeInfo
     */
    public static CreativeworkRangeInfo toRangeInfo(ClassInfo classInfo) {
        CreativeworkRangeInfo result = null;

        if (classInfo == null) {
            return result;
        }

        result = new CreativeworkRangeInfo();
        // The target type is always "class"; id and name come straight from the class.
        result.setTarget_type("class");
        result.setTarget_id(classInfo.getId());
        result.setTarget_name(classInfo.getName());

        return result;
    }


}
