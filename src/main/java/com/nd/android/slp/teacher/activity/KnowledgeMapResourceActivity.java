/*
 * Shows two lists for one knowledge point on the knowledge map: a grid of learning resources and a
 * list of recommended unit tests. onCreate wires the title bar and both lists, each with its own
 * tappable empty view, then hands the intent to the presenter, which reports back through
 * UnitTestListView. Load status is routed by index: 0 goes to the resource empty view and any
 * other value to the unit-test one. A tap on an empty view retries only its own list, and a tap on
 * a resource cell reports its position to the presenter.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.adapter.ResourceAdapter;
import com.nd.android.slp.teacher.adapter.UnittestAdapter;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.params.BaseKnowledgeParams;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.android.slp.teacher.presenter.KnowledgeMapPresenter2;
import com.nd.android.slp.teacher.presenter.view.UnitTestListView;
import com.nd.android.slp.teacher.util.ScreenUtil;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

/**
 * 知识图谱的提升知识的资源界面
 */
public class KnowledgeMapResourceActivity extends BasePActivity implements UnitTestListView {
    private ListView unittestList;
    private GridView resourceGrid;
    private TextView unittestEmptyView;
    private TextView resourceEmptyView;
    private ResourceAdapter resourceAdapter;

    private ViewRepeatClickListener backListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View view) {
            int id = view.getId();

            if (id == R.id.ibtn_back) {
                closeView();
            }
        }
    };

    /**
     * Passes only the grid position; the presenter works out which resource that is.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((KnowledgeMapPresenter2) presenter).onItemClick(position);
        }
    };

    @Override
    protected KnowledgeMapPresenter2 createPresenter() {
        return new KnowledgeMapPresenter2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_learning_resource);
        initViews();
        ((KnowledgeMapPresenter2) presenter).initWithIntent(getIntent());
    }

    private void initViews() {
        TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
        Button btnFunc = ((Button) findViewById(R.id.btn_func));
        tvTitle.setText(R.string.slp_learning_resource);
        btnFunc.setVisibility(View.INVISIBLE);
        findViewById(R.id.ibtn_back).setOnClickListener(backListener);

        unittestList = (ListView) findViewById(R.id.lv_unittest);
        resourceGrid = (GridView) findViewById(R.id.gv_resource);

        resourceEmptyView = (TextView) findViewById(R.id.tv_resource_empty);
        resourceEmptyView.setOnClickListener(new ViewRepeatClickListener() {
            @Override
            public void onNormalClick(View view) {
                ((KnowledgeMapPresenter2) presenter).loadResources();
            }
        });
        // The grid shows resourceEmptyView whenever it has no adapter or an empty one, and tapping
        // that view reloads only the resources.
        resourceGrid.setEmptyView(resourceEmptyView);

        unittestEmptyView = (TextView) findViewById(R.id.tv_unittest_empty);
        // Tapping the unit-test empty view calls loadContent rather than loadResources.
        unittestEmptyView.setOnClickListener(new ViewRepeatClickListener() {
            @Override
            public void onNormalClick(View view) {
                ((KnowledgeMapPresenter2) presenter).loadContent();
            }
        });
        unittestList.setEmptyView(unittestEmptyView);
    }

    @Override
    public void showKnowledge(BaseKnowledgeParams knowledge, String parentName) {
        TextView tvUnittestName = (TextView) findViewById(R.id.tv_unittest_name);
        ImageView ivUtsStatus = (ImageView) findViewById(R.id.iv_uts_status);

        // The header shows the parent name passed in, not the knowledge point's own title.
        tvUnittestName.setText(parentName);
        int source = DisplayHelper.getUtsStatusIcon(knowledge.getUts_status());
        ivUtsStatus.setImageResource(source);
    }

    @Override
    public void showResourceList(String knowledgeCode, List<ResourceInfo> resourceList) {
        final int screenWidth = ScreenUtil.getScreenWidth(this);
        final int gvPaddingHol = getResources().getDimensionPixelOffset(
                R.dimen.learning_resource_child_padding_hol);
        final int gvHolSpacing = getResources().getDimensionPixelOffset(
                R.dimen.learning_resource_child_gv_hol_spacing);
        final int columnNum = getResources().getInteger(
                R.integer.learning_resource_child_gv_column_count);
        // Uses the same width formula as the other resource grid: screen width minus both side
        // paddings and the gaps between columns, divided by the column count. For example, 720 px,
        // padding 16, spacing 8 and 2 columns give (720 - 32 - 8) / 2 = 340 px.
        final int RESOURCE_ITEM_WIDTH = (screenWidth - 2 * gvPaddingHol
                - (columnNum - 1) * gvHolSpacing)
                / columnNum;

        resourceAdapter = new ResourceAdapter(this, RESOURCE_ITEM_WIDTH, knowledgeCode, resourceList);
        resourceGrid.setAdapter(resourceAdapter);
        // The item listener is attached only here, so grid taps go to the presenter only once the
        // first resource list has arrived.
        resourceGrid.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void showUnitTests(List<UnittestInfo> unittestInfos) {
        unittestList.setAdapter(new UnittestAdapter(unittestInfos));
    }

    @Override
    public void showNoUnitTestNeeded() {
        unittestList.setAdapter(new UnittestAdapter(null));
        // The empty view gets fixed text and is then disabled; a disabled view does not deliver
        // clicks, so tapping it no longer calls loadContent.
        unittestEmptyView.setText(R.string.slp_no_need_recommend_unittest_data);
        unittestEmptyView.setEnabled(false);
    }

    @Override
    public void showLoadStatusAt(int index, ELoadDataStatus status) {
        // Index 0 is the resource grid; every other index, not only 1, goes to the unit-test view.
        if (index == 0) {
            DisplayHelper.showLoadStatus(resourceEmptyView, status);
        } else {
            DisplayHelper.showLoadStatus(unittestEmptyView, status);
        }
    }

    @Override
    public void showLoadingTip(int textId) {
        showLoading(textId);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showToast(int textId) {
        ToastUtils.getInstance().show(this, textId);
    }
}
