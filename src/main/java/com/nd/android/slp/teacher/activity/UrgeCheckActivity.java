/*
 * Screen for choosing students to urge, driven by UnittestReportPresenter through the
 * ClassResourceView callbacks. showClassUsers fills an expandable class/student list, keeps a
 * single class open, and preselects the first student. showUnitTestGroup builds a drop-down of
 * unit tests, showUnitTest fills the header, and setButtonState sets the urge button.
 * showResourceGroup and showQuotaResources build the enhance grid and improve list, then correct
 * their item widths once layout has measured them. Clicks on students, resources, the indicator
 * and the urge button are passed back to the presenter. showUnitTest with a test uses both
 * resource adapters, so those two adapters must be built before it is called.
 */
package com.nd.android.slp.teacher.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.slp.teacher.adapter.ClassStudentAdapter;
import com.nd.android.slp.teacher.adapter.QuotaLearningResourceAdapter;
import com.nd.android.slp.teacher.adapter.ResourceAdapter;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.android.slp.teacher.entity.tag.QuotaInfo;
import com.nd.android.slp.teacher.presenter.UnittestReportPresenter;
import com.nd.android.slp.teacher.presenter.view.ClassResourceView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.widget.UnittestPopupWindow;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

/**
 * <p>Title:选择学生催办</p>
 */
public class UrgeCheckActivity extends BasePActivity<ClassResourceView, UnittestReportPresenter> implements ClassResourceView {

    private ExpandableListView classStudentList;
    private LinearLayout unittestInfoLayout;
    private TextView unittestNameView;
    private ImageView unittestStatusView;
    private Button onekeyUrgeButton;
    private ImageView indicatorView;
    private View emptyUnittestView;
    private GridView enhanceGridView;
    private ListView improveListView;

    private ResourceAdapter enhanceAdapter;
    private QuotaLearningResourceAdapter improveAdapter;
    private UnittestPopupWindow unittestPopup;

    /**
     * Passes the clicked position together with the adapter's item at that position;
     * enhanceAdapter is assigned in showResourceGroup before this listener is attached.
     */
    private AdapterView.OnItemClickListener resourceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            presenter.onEnhanceResourceClick(position, (ResourceInfo) enhanceAdapter.getItem(position));
        }
    };

    private QuotaLearningResourceAdapter.OnResourceClickListener improveResourceListener = new QuotaLearningResourceAdapter.OnResourceClickListener() {
        @Override
        public void onChildClick(View v, int groupPosition, int childPosition, ResourceInfo resourceInfo) {
            presenter.onImproveResourceClick(groupPosition, childPosition, resourceInfo);
        }
    };

    private ClassStudentAdapter.ChildClickListener studentClickListener = new ClassStudentAdapter.ChildClickListener() {
        @Override
        public void onChildClick(View v, int groupPosition, int childPosition, UserInfo studentInfo) {
            LogUtils.debug(tag, "onChildClick groupPosition=" + groupPosition + ", childPosition=" + childPosition
                + ", studentScoreInfo=" + studentInfo);
            presenter.selectStudent(groupPosition, childPosition);
        }
    };

    private UnittestPopupWindow.UnittestSelectListener unittestPopupListener = new UnittestPopupWindow.UnittestSelectListener() {
        @Override
        public void onUnittestSelected(int position, UnittestInfo unittestInfo) {
            presenter.switchUnittest(position, unittestInfo);
        }

        // With no tests, showUnitTest(null) shows the empty placeholder, and the loading dialog is
        // closed because no switchUnittest call will follow.
        @Override public void onNoUnittests() {
            LogUtils.error(tag,"UnittestListPopWindow onNothing");
            showUnitTest(null);
            hideLoading();
        }
    };

    /**
     * Restores the collapsed arrow when the popup closes, undoing the expanded arrow set in
     * showUnittestPopup.
     */
    private PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
            indicatorView.setImageResource(R.drawable.ic_slp_collapse3);
        }
    };

    /**
     * 点击事件
     */
    private ViewRepeatClickListener viewClickListener = new ViewRepeatClickListener() {
        @Override public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_indicator) {
                showUnittestPopup();
            } else if (id == R.id.btn_onekey_urge) {
                presenter.urgeStudent();
            }
        }
    };

    @Override public Context getContext() {
        return getActivity();
    }

    /**
     * initViews runs before presenter.initData so the view fields are already assigned when the
     * presenter's callbacks use them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urge_check);

        initViews();
        presenter.initData();
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.slp_urge_check);

        // No back button is shown, so the screen ends through closeView, which calls finish.
        findViewById(R.id.ibtn_back).setVisibility(View.GONE);

        classStudentList = (ExpandableListView) findViewById(R.id.elv_class_student);

        unittestInfoLayout = (LinearLayout) findViewById(R.id.llyt_unittest_info);
        unittestNameView = (TextView) unittestInfoLayout.findViewById(R.id.tv_unittest_name);
        unittestStatusView = (ImageView) unittestInfoLayout.findViewById(R.id.iv_unittest_status);
        onekeyUrgeButton = (Button) unittestInfoLayout.findViewById(R.id.btn_onekey_urge);
        indicatorView = (ImageView) unittestInfoLayout.findViewById(R.id.iv_indicator);

        emptyUnittestView = findViewById(R.id.tv_empty_unittests);
        enhanceGridView = (GridView) findViewById(R.id.gv_enhan_resources);
        improveListView = (ListView) findViewById(R.id.lv_improve_resources);

        onekeyUrgeButton.setOnClickListener(viewClickListener);
        indicatorView.setOnClickListener(viewClickListener);
    }

    /**
     * Splits the grid width into equal columns after the gaps between them. For example, width
     * 1000, spacing 10 and 4 columns give (1000 - 3*10)/4 = 242. Before layout the width is 0, so
     * the same settings give (0 - 30)/4 = -7 in integer division. The layout listeners below
     * correct for that case.
     */
    private int getResourceItemWidth() {
        int gvWidth = enhanceGridView.getWidth();
        LogUtils.error(tag, "getResourceItemWidth gvWidth=" + gvWidth);
        LogUtils.error(tag, "getResourceItemWidth llytUnittest=" + unittestInfoLayout.getWidth());
        int gvHolSpacing = getResources().getDimensionPixelOffset(R.dimen.urge_resource_child_gv_hol_spacing);

        int columnNum = getResources().getInteger(R.integer.urge_resource_child_gv_column_count);
        return (gvWidth - (columnNum - 1) * gvHolSpacing) / columnNum;
    }

    /**
     * A null test only shows the empty placeholder and leaves the header as it was. A non-null
     * test needs improveAdapter and enhanceAdapter already built, because both receive the test's
     * knowledge code.
     */
    @Override public void showUnitTest(UnittestInfo unittestInfo) {
        LogUtils.error(tag, "updateCurrentUnittest unittestInfo=" + unittestInfo);
        if (unittestInfo == null) {
            emptyUnittestView.setVisibility(View.VISIBLE);
        } else {
            emptyUnittestView.setVisibility(View.GONE);
            improveAdapter.setKnowledgeCode(unittestInfo.getCode());
            enhanceAdapter.setKnowledgeCode(unittestInfo.getCode());

            // Without a knowledge code only the title is shown. Otherwise DisplayHelper writes the
            // tag name for the code, with "-" plus the title passed as the extra text.
            if (TextUtils.isEmpty(unittestInfo.getCode())) {
                unittestNameView.setText(unittestInfo.getTitle());
            } else {
                String msg = "-" + unittestInfo.getTitle();
                DisplayHelper.showTagName(presenter.getCourse(), "knowledge", unittestInfo.getCode(), msg, unittestNameView);
            }

            // Each newly shown test starts with the urge button disabled; only setButtonState
            // enables it again.
            onekeyUrgeButton.setEnabled(false);
            int bgResId = DisplayHelper.getUtsStatusIcon(unittestInfo.getUts_status());
            unittestStatusView.setImageResource(bgResId);
        }
    }

    /**
     * canUrge sets only the enabled state and urgeComplete sets only the label, so the two flags
     * combine independently.
     */
    @Override public void setButtonState(boolean canUrge, boolean urgeComplete) {
        if (canUrge) {
            onekeyUrgeButton.setEnabled(true);
        } else {
            onekeyUrgeButton.setEnabled(false);
        }
        if (urgeComplete) {
            onekeyUrgeButton.setText(R.string.slp_urge_complete);
        } else {
            onekeyUrgeButton.setText(R.string.slp_one_key_urge);
        }
    }

    /**
     * Only the enhance grid is refreshed here; refreshImproveResources refreshes the improve list.
     */
    @Override public void refreshEnhanceResources() {
        enhanceAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
	@Override public void showResourceGroup(String knowledgeCode, List<ResourceInfo> resourcesInfo) {
        enhanceGridView.setEmptyView(findViewById(R.id.tv_empty_enhance));
        // The width passed here may be zero or negative if the grid has not been laid out yet; the
        // one-shot layout listener below replaces it.
        enhanceAdapter = new ResourceAdapter(getActivity(), getResourceItemWidth(), knowledgeCode, resourcesInfo);
        enhanceGridView.setAdapter(enhanceAdapter);
        enhanceGridView.setOnItemClickListener(resourceItemClickListener);

        ViewTreeObserver vto = enhanceGridView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
			@Override
            public void onGlobalLayout() {
                int eWidth = enhanceGridView.getWidth();
                LogUtils.error(tag, "getResourceItemWidth onGlobalLayout enhance w=" + eWidth);
                // The listener waits for the first layout with a real width, then removes itself
                // so the correction runs once. The removal method has a different name before API
                // 16, so both calls are kept.
                if (eWidth > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        enhanceGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        //noinspection deprecation
                        enhanceGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // The width is recalculated now that the grid has been measured, and then
                    // pushed to the adapter.
                    enhanceAdapter.setItemWidth(getResourceItemWidth());
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
	@Override public void showQuotaResources(String course, List<QuotaInfo> quotas, List<List<ResourceInfo>> resourcesInfo) {
        improveListView.setEmptyView(findViewById(R.id.tv_empty_improve));
        // As with the enhance grid, the initial item width comes from the enhance grid's current
        // width and may not yet be valid.
        improveAdapter = new QuotaLearningResourceAdapter(getActivity(), getResourceItemWidth(), course, quotas, resourcesInfo, improveResourceListener);
        improveListView.setAdapter(improveAdapter);

        ViewTreeObserver vto = improveListView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
			@Override
            public void onGlobalLayout() {
                int eWidth = improveListView.getWidth();
                LogUtils.error(tag, "getResourceItemWidth onGlobalLayout improve w=" + eWidth);
                if (eWidth > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        improveListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        //noinspection deprecation
                        improveListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Same one-shot correction as the enhance grid, measured on the enhance grid
                    // while it has a width, otherwise on this list.
                    int itemWidth = getResourceItemWidth();
                    // The fallback uses this list's own measured width. For example, eWidth 800
                    // with spacing 10 and 4 columns gives (800 - 30)/4 = 192.
                    if (itemWidth <= 0) {
                        int gvHolSpacing = getResources().getDimensionPixelOffset(R.dimen.urge_resource_child_gv_hol_spacing);
                        int columnNum = getResources().getInteger(R.integer.urge_resource_child_gv_column_count);
                        itemWidth = (eWidth - (columnNum - 1) * gvHolSpacing) / columnNum;
                    }
                    improveAdapter.setItemWidth(itemWidth);
                }
            }
        });
    }

    @Override public void refreshImproveResources() {
        improveAdapter.notifyDataSetChanged();
    }

    /**
     * 显示单元测试弹窗
     */
    private void showUnittestPopup() {
        LogUtils.debug(tag, "showMoreUnittest");
        // unittestPopup stays null until showUnitTestGroup runs, so an indicator click before that
        // does nothing.
        if (unittestPopup != null) {
            unittestPopup.showAsDropDown(unittestInfoLayout);
            indicatorView.setImageResource(R.drawable.ic_slp_expand3);
        }
    }

    @Override public void showUnitTestGroup(String course, List<UnittestInfo> unittestInfos) {
        // The popup takes the header layout's width at the moment it is created, so it matches the
        // header only if the header is already laid out.
        unittestPopup = new UnittestPopupWindow(getActivity(), unittestInfoLayout.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, course, unittestInfos, unittestPopupListener);
        unittestPopup.setOnDismissListener(popupDismissListener);
    }

    /**
     * Requires an earlier showUnitTestGroup call, since the popup is created only there.
     */
    @Override public void refreshUnitTests() {
        unittestPopup.refreshData();
    }

    @Override protected UnittestReportPresenter createPresenter() {
        return new UnittestReportPresenter();
    }

    @Override public void showClassUsers(List<ClassInfo> classInfos, List<List<UserInfo>> stuListDatas) {
        final ClassStudentAdapter adapter = new ClassStudentAdapter(getActivity(), classInfos, stuListDatas, studentClickListener);
        classStudentList.setAdapter(adapter);
        //班级只能展开一个
        classStudentList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Each expansion collapses every other open group, so at most one class is open at
                // a time.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        if (classStudentList.isGroupExpanded(i)) {
                            classStudentList.collapseGroup(i);
                        }
                    }
                }
            }
        });

        // The adapter's highlight and the presenter's selection are both set to the first student
        // of the first class, then that class is expanded. Expanding it runs the listener above,
        // which finds no other open group.
        adapter.setSelectedPosition(0, 0);
        presenter.selectStudent(0, 0);
        classStudentList.expandGroup(0);
    }

    @Override public void showLoadingTip(int resId) {
        showLoading(resId);
    }

    @Override public void hideLoading() {
        hideLoadingDialog();
    }

    @Override public void showToast(int resId) {
        ToastUtils.getInstance().show(getActivity(), resId);
    }

    @Override public void closeView() {
        finish();
    }

    /**
     * Returns this activity; it is used as the context for adapters, the popup and toasts, and
     * getContext returns it too.
     */
    public Activity getActivity() {
        return this;
    }
}
