/*
 * Shows a dialog with a checkable tree list and Confirm and Cancel buttons. Both buttons dismiss
 * it, and Confirm reports the ids of the checked leaf nodes to a TreeCheckListener. The adapter is
 * created in setTreeNodes but attached to the list only in onCreate, so setTreeNodes must be
 * called before the dialog is first shown.
 */
package com.nd.android.slp.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nd.android.slp.teacher.adapter.CheckableTreeAdapter;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.ArrayList;
import java.util.List;

public class TreeCheckableDialog extends Dialog implements View.OnClickListener {
    private CheckableTreeAdapter adapter;
    private ListView listView;
    private TreeCheckListener checkListener;

    public TreeCheckableDialog(Context context) {
        super(context);
    }

    public TreeCheckableDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.dialog_tree_checkable);
        findViewById(AppResources.id.btn_confirm).setOnClickListener(this);
        findViewById(AppResources.id.btn_cancel).setOnClickListener(this);
        listView = (ListView) findViewById(AppResources.id.lv_tree_checkable);
        // Binds whatever adapter exists at creation; a later setTreeNodes builds a new adapter
        // that this list never receives.
        listView.setAdapter(adapter);
        setTitle(AppResources.string.knowledge_point);
    }

    public void setTreeNodes(List<TreeNode> treeNodes) {
        adapter = new CheckableTreeAdapter(getContext(), treeNodes);
    }

    public void setCheckListener(TreeCheckListener listener) {
        checkListener = listener;
    }

    /**
     * 获取勾选的节点
     * @param isLeafOnly 是否只取勾选的叶子节点
     * @return 勾选的节点，未设置节点时为null
     */
    public List<TreeNode> getCheckedNodes(boolean isLeafOnly) {
        // Delegates to the adapter, which decides what counts as checked; null until setTreeNodes
        // has run.
        if (adapter != null) {
            return adapter.getCheckedNodes(isLeafOnly);
        } else {
            return null;
        }
    }

    /**
     * 获取勾选的id列表
     * @param isLeafOnly 是否只取勾选的叶子节点
     * @return 勾选的id列表，没有勾选时为null
     */
    public List<String> getCheckedIds(boolean isLeafOnly) {
        // Null both when no tree was set and when nothing is checked, so callers never see an
        // empty list.
        List<TreeNode> treeNodes = getCheckedNodes(isLeafOnly);
        List<String> list = null;
        if (treeNodes != null && treeNodes.size() > 0) {
            list = new ArrayList<>();
            for (TreeNode n : treeNodes) {
                list.add(n.getId());
            }
        }

        return list;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.btn_confirm) {
            dismiss();
            if (checkListener != null) {
                // Only checked leaves are reported, so a checked parent contributes only through
                // its leaf descendants; the argument is null when none is checked.
                checkListener.onConfirm(getCheckedIds(true));
            }
        } else if (id == AppResources.id.btn_cancel) {
            dismiss();
            if (checkListener != null) {
                checkListener.onCancel();
            }
        }
    }

    public interface TreeCheckListener {
        void onConfirm(List<String> checkedIds);
        void onCancel();
    }
}
