/*
 * Shows a fixed demonstration knowledge tree in a list. onCreate builds the tree once and hands
 * its top-level nodes to TreeKnowledgeAdapter.
 */
package com.nd.android.slp.teacher.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.nd.android.slp.teacher.activity.base.BaseActivity;
import com.nd.android.slp.teacher.adapter.TreeKnowledgeAdapter;
import com.nd.android.slp.teacher.widget.TreeNode;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识图谱的总页
 */
public class KnowledgeAtlasActivity extends BaseActivity {
    private ListView treeListView;
    private List<TreeNode> treeNodes;
    private TreeKnowledgeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_atlas);
        treeListView = (ListView) findViewById(R.id.lv_knowledge_tree);
        // Only the chapter nodes go into the list; sections and knowledge points are reached
        // through the child links below them.
        treeNodes = buildTree();
        adapter = new TreeKnowledgeAdapter(this, treeNodes);
        treeListView.setAdapter(adapter);
    }

    // 生成演示用的 章-节-知识点 三级树
    private List<TreeNode> buildTree() {
        // The result holds 5 chapters, each with 3 sections of 4 points, which makes 80 nodes in
        // total.
        List<TreeNode> treeNodes = new ArrayList<>();

        for (int i = 1; i <= 5; i++) {
            TreeNode chapterNode = new TreeNode("章id-" + i, "第" + i + "章");
            treeNodes.add(chapterNode);
            for (int j = 1; j <= 3; j++) {
                // Section ids depend only on j, so they repeat across chapters, while point ids
                // combine i, j and k, for example "知识点id-2-3-4".
                TreeNode sectionNode = new TreeNode("节id-" + j, "第" + j + "节");

                chapterNode.addChild(sectionNode);
                // Each link is set in both directions: the child is added to the parent, and the
                // parent is set on the child.
                sectionNode.setParent(chapterNode);
                for (int k = 1; k <= 4; k++) {
                    TreeNode knowledgeNode = new TreeNode("知识点id-" + i + "-" + j + "-" + k, "知识点 " + k);

                    sectionNode.addChild(knowledgeNode);
                    knowledgeNode.setParent(sectionNode);
                }
            }
        }
        return treeNodes;
    }
}
