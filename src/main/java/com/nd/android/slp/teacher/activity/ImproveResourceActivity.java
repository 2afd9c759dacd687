/*
 * Lists learning resources recommended for one knowledge point, grouped by quota. onCreate builds
 * the title bar, the list and its empty view, then hands the intent to the presenter, which drives
 * the screen through QuotaResourceView. showReportKnowledge fills the header, showQuotaGroups
 * builds the adapter, showLoadStatus updates the empty view and reloadReport redraws the rows. A
 * tap on a resource goes back to the presenter with its group and child positions, and a tap on
 * the empty view asks the presenter to load the first quota again.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.adapter.QuotaLearningResourceAdapter;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.params.BaseReportKnowledgeParams;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.tag.QuotaInfo;
import com.nd.android.slp.teacher.presenter.ImproveResourcePresenter;
import com.nd.android.slp.teacher.presenter.view.QuotaResourceView;
import com.nd.android.slp.teacher.util.ScreenUtil;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

/**
 * 推荐的提升知识的资源界面
 */
public class ImproveResourceActivity extends BasePActivity implements QuotaResourceView {
    private ListView listView;
    private TextView emptyView;
    private QuotaLearningResourceAdapter adapter;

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
     * Forwards a resource tap with both its group and child positions, so the presenter can find
     * the item in its own lists.
     */
    private QuotaLearningResourceAdapter.OnResourceClickListener itemListener = new QuotaLearningResourceAdapter.OnResourceClickListener() {
        @Override
        public void onChildClick(View view, int groupPosition, int childPosition, ResourceInfo resourceInfo) {
            ((ImproveResourcePresenter) presenter).onResourceClicked(groupPosition, childPosition, resourceInfo);
        }
    };

    @Override
    protected ImproveResourcePresenter createPresenter() {
        return new ImproveResourcePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_resource);
        // Views are wired before the presenter starts from the intent, so its callbacks find
        // listView and emptyView ready.
        initViews();
        ((ImproveResourcePresenter) presenter).initFromIntent(getIntent());
    }

    private void initViews() {
        TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
        Button btnFunc = ((Button) findViewById(R.id.btn_func));
        tvTitle.setText(R.string.slp_improve_resource);
        btnFunc.setVisibility(View.INVISIBLE);
        findViewById(R.id.ibtn_back).setOnClickListener(backListener);
        listView = (ListView) findViewById(R.id.lv_improve_resources);
        emptyView = (TextView) findViewById(R.id.tv_empty_improve);
        // Tapping the empty view retries the load, so the same view serves as both the status
        // message and the retry target.
        emptyView.setOnClickListener(new ViewRepeatClickListener() {
            @Override
            public void onNormalClick(View view) {
                ((ImproveResourcePresenter) presenter).loadFirstQuota();
            }
        });
        // The ListView shows emptyView instead of rows whenever it has no adapter or its adapter
        // is empty.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void showReportKnowledge(BaseReportKnowledgeParams knowledge) {
        TextView tvKnowledgeName = (TextView) findViewById(R.id.tv_knowledge_name);
        TextView tvUnittestName = (TextView) findViewById(R.id.tv_unittest_name);
        ImageView ivUtsStatus = (ImageView) findViewById(R.id.iv_uts_status);

        // The unit-test name is shown with a leading hyphen; for example, the title "Unit 3" is
        // shown as "-Unit 3".
        String name = "-" + knowledge.getTitle();
        tvUnittestName.setText(name);
        DisplayHelper.showTagName(knowledge.getCourse(), "knowledge", knowledge.getCode(), "", tvKnowledgeName);

        // The status icon resource is chosen from the knowledge point's uts status.
        int source = DisplayHelper.getUtsStatusIcon(knowledge.getUts_status());
        ivUtsStatus.setImageResource(source);
    }

    @Override
    public void showQuotaGroups(String course, String knowledgeCode, List<QuotaInfo> quotaInfoList, List<List<ResourceInfo>> resourceInfoListChildList) {
        final int screenWidth = ScreenUtil.getScreenWidth(this);
        final int gvPaddingHol = getResources().getDimensionPixelOffset(
                R.dimen.learning_resource_child_padding_hol);
        final int gvHolSpacing = getResources().getDimensionPixelOffset(
                R.dimen.learning_resource_child_gv_hol_spacing);
        final int columnNum = getResources().getInteger(
                R.integer.learning_resource_child_gv_column_count);
        // Each grid cell gets an equal share of the screen width left after both side paddings and
        // the gaps between columns. For example, width 1080, padding 24, spacing 12 and 3 columns
        // give (1080 - 48 - 24) / 3 = 336 px, and integer division drops any remainder.
        final int RESOURCE_ITEM_WIDTH = (screenWidth - 2 * gvPaddingHol
                - (columnNum - 1) * gvHolSpacing)
                / columnNum;

        // Each call builds a new adapter that replaces any earlier one; it holds the course, the
        // two parallel lists and the click listener.
        adapter = new QuotaLearningResourceAdapter(getContext(), RESOURCE_ITEM_WIDTH, course, quotaInfoList, resourceInfoListChildList, itemListener);
        adapter.setKnowledgeCode(knowledgeCode);
        listView.setAdapter(adapter);
    }

    @Override
    public void showLoadStatus(ELoadDataStatus status) {
        DisplayHelper.showLoadStatus(emptyView, status);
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

    @Override
    public void reloadReport() {
        // Requires showQuotaGroups to have created the adapter; it redraws the rows from the lists
        // the adapter already holds.
        adapter.notifyDataSetChanged();
    }
}
