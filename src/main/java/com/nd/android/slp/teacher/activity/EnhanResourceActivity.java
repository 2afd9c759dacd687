/*
 * Shows the learning resources for one knowledge point as a grid, with a header naming that point
 * and its unit-test status. The presenter reads the intent, loads the data and calls back through
 * the ResourceListView methods to fill the header, the grid, the load status and the loading tips.
 * The grid's column width is computed from the screen width and dimension resources before each
 * new adapter is built. The empty view doubles as a retry button that asks the presenter to load
 * again.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.slp.teacher.adapter.ResourceAdapter;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.presenter.ResourceListPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.ResourceListView;
import com.nd.android.slp.teacher.util.ScreenUtil;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.android.slp.teacher.entity.params.BaseReportKnowledgeParams;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.sdp.android.teacher.app.res.AppResources;

import java.util.List;

/**
 * @desc：学习资源列表界面
 */
public class EnhanResourceActivity extends BasePActivity implements ResourceListView {
    private GridView gridView;
    private TextView emptyView;
    private ResourceAdapter adapter;
    /**
     * Reacts only to the back button, which closes the page. Clicks on any other view that uses
     * this listener are ignored.
     */
    private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View view) {
            int id = view.getId();
            if (id == AppResources.id.ibtn_back) {
                closeView();
            }
        }
    };
    /**
     * The grid position is passed straight to the presenter, so it has to match the order of the
     * list last given to showResourceList.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((ResourceListPresenter) presenter).openResource(position);
        }
    };

    /**
     * Delegates to newPresenter so that a subclass can supply its own presenter. Every cast in
     * this class requires the result to be a ResourceListPresenter.
     */
    @Override
    protected WeakViewPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_enhan_resource);
        // initViews runs first so that gridView and emptyView are set before the presenter, while
        // reading the intent, can call back into showLoadStatus or showResourceList, which use
        // them.
        initViews();
        ((ResourceListPresenter) presenter).initFromIntent(getIntent());
    }

    protected ResourceListPresenter newPresenter() {
        return new ResourceListPresenter();
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(AppResources.id.tv_title);
        Button btnFunc = (Button) findViewById(AppResources.id.btn_func);

        tvTitle.setText(AppResources.string.slp_enhance_resource);
        // INVISIBLE hides the button but keeps its space, so the title bar layout does not shift.
        btnFunc.setVisibility(View.INVISIBLE);
        findViewById(AppResources.id.ibtn_back).setOnClickListener(clickListener);

        gridView = (GridView) findViewById(AppResources.id.gv_resource);
        emptyView = (TextView) findViewById(AppResources.id.tv_empty);
        // Tapping the empty view asks the presenter to load again, which lets the user retry after
        // an empty or failed load.
        emptyView.setOnClickListener(new ViewRepeatClickListener() {
            @Override
            public void onNormalClick(View view) {
                ((ResourceListPresenter) presenter).loadResources();
            }
        });
        // The grid shows emptyView whenever its adapter is null or empty, so it is visible before
        // the first list arrives.
        gridView.setEmptyView(emptyView);
    }

    @Override
    public void showReportKnowledge(BaseReportKnowledgeParams params) {
        TextView tvKnowledgeName = (TextView) findViewById(AppResources.id.tv_knowledge_name);
        TextView tvUnittestName = (TextView) findViewById(AppResources.id.tv_unittest_name);
        ImageView ivUtsStatus = (ImageView) findViewById(AppResources.id.iv_uts_status);
        String msg = "-" + params.getTitle();
        tvUnittestName.setText(msg);
        DisplayHelper.showTagName(params.getCourse(), "knowledge", params.getCode(), "", tvKnowledgeName);
        int bgResId = DisplayHelper.getUtsStatusIcon(params.getUts_status());
        ivUtsStatus.setImageResource(bgResId);
    }

    @Override
    public void showResourceList(String knowledgeCode, List<ResourceInfo> resources) {
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int gvPaddingHol = getResources().getDimensionPixelOffset(AppResources.dimen.learning_resource_child_padding_hol);
        int gvHolSpacing = getResources().getDimensionPixelOffset(AppResources.dimen.learning_resource_child_gv_hol_spacing);
        int columnNum = getResources().getInteger(AppResources.integer.learning_resource_child_gv_column_count);
        // Splits the width left after both side paddings and the gaps between columns evenly
        // across the columns. For example, width 1080, padding 30, spacing 20 and 3 columns give
        // (1080 - 60 - 40) / 3 = 326, with integer division dropping the remainder.
        int RESOURCE_ITEM_WIDTH = (screenWidth - gvPaddingHol * 2 - (columnNum - 1) * gvHolSpacing) / columnNum;

        // Each call builds a new adapter that replaces the previous one, together with its
        // knowledge code and list.
        adapter = new ResourceAdapter(this, RESOURCE_ITEM_WIDTH, knowledgeCode, resources);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void showLoadStatus(ELoadDataStatus loadDataStatus) {
        DisplayHelper.showLoadStatus(emptyView, loadDataStatus);
    }

    /**
     * Redraws the current adapter's items. It relies on showResourceList having set the adapter
     * first.
     */
    @Override
    public void reloadReport() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingTip(int textId) {
        showLoading(textId);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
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
