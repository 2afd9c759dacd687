/*
 * Drives a paged, filterable list of creative works for a ClassListView. The keyword, publish
 * status and grade filters go to loadData, which requests pages of pageSize items from TeacherApi
 * and replaces or extends summaryList through handleResult. init must run first: it builds the
 * option lists, starts both filters at an "All" entry with an empty code and calls loadGrades,
 * whose success triggers the first reload. Filter picks from the view are ignored until a first
 * list response arrives, and responses whose filters no longer match the current ones are not
 * shown. Assigning loads the class list once, shows a class selector and then publishes;
 * publishing and deleting update the local item instead of reloading.
 */
package com.nd.android.slp.teacher.presenter;

import com.nd.android.slp.teacher.biz.ClassInfoCacheBiz;
import com.nd.android.slp.teacher.biz.DictCache;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.constant.ECreativeworkType;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.constant.PublishStatusMap;
import com.nd.android.slp.teacher.converter.ModelConverter;
import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.entity.CodeTitleInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkRangeInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkSummaryInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.net.response.CreativeworksResponse;
import com.nd.android.slp.teacher.presenter.view.ClassListView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.ArrayList;
import java.util.List;

public class CreativeworkPresenter extends WeakViewPresenter<ClassListView> {

    /**
     * Sent as the page size and also used as the full-page test in handleResult: a page of 20 or
     * more items sets hasMore, and a shorter page ends paging.
     */
    private final int pageSize = 20;
    /**
     * Count of items loaded for the current filters and the start of the next loadMore; only
     * handleResult changes it, and only for responses whose filters still match.
     */
    private int offset = 0;
    /**
     * Current search text, compared with each response's request keyword to drop stale results;
     * setKeyword changes it without reloading.
     */
    private String keyword = "";

    /**
     * Given to the view once in init and afterwards only changed in place, each change followed by
     * refreshCreativeworks.
     */
    private List<CreativeworkSummaryInfo> summaryList;
    /**
     * Index 0 of each option list is the "All" entry with an empty code; dialog positions passed
     * to onStatusSelected and onGradeSelected index straight into these lists.
     */
    private List<CodeTitleInfo> statusOptions;
    private List<CodeTitleInfo> gradeOptions;
    /**
     * Classes offered in the assign dialog, filled from ClassInfoCacheBiz on the first successful
     * prepareAssign and reused afterwards.
     */
    private List<ClassInfo> classList;

    /**
     * Current filter choices; their codes, not the objects, are compared with the filters of an
     * in-flight request.
     */
    private CodeTitleInfo selectedStatus;
    private CodeTitleInfo selectedGrade;

    /**
     * Set by the first list response, success or error, and never cleared; until then filter
     * selections are ignored.
     */
    private boolean hasLoaded = false;

    public void init() {
        classList = new ArrayList<>();
        statusOptions = new ArrayList<>();
        gradeOptions = new ArrayList<>();
        // The "All" entries are added first so they sit at position 0 and become the initial
        // selections.
        statusOptions.add(new CodeTitleInfo("", getView().getContext().getString(AppResources.string.slp_all)));
        gradeOptions.add(new CodeTitleInfo("", getView().getContext().getString(AppResources.string.slp_all)));
        selectedStatus = statusOptions.get(0);
        selectedGrade = gradeOptions.get(0);
        // Status options follow the key order of PublishStatusMap.statusTexts, each shown with its
        // text from getStatusText.
        for (String statusCode : PublishStatusMap.statusTexts.keySet()) {
            statusOptions.add(new CodeTitleInfo(statusCode, PublishStatusMap.getStatusText(statusCode)));
        }
        summaryList = new ArrayList<>();
        getView().showCreativeworkList(summaryList);
        // The first list request is made by loadGrades once grades arrive, so the grade filter is
        // filled before any page is shown.
        loadGrades();
    }

    /**
     * Returns false and changes nothing for null input; any other text, even empty, becomes the
     * keyword and restarts loading from offset 0 with a searching tip.
     */
    public boolean search(String content) {
        if (content == null) {
            LogUtils.error(tag, "not excute search , because keyword is null");
            return false;
        } else {
            keyword = content;
            getView().showLoadingTip(AppResources.string.str_search_ing);
            reload();
            return true;
        }
    }

    public void clearSearch() {
        keyword = "";
        reload();
    }

    /**
     * Only stores the keyword; the next reload or loadMore uses it, and a response already in
     * flight for another keyword will be dropped.
     */
    public void setKeyword(String word) {
        keyword = word;
    }

    public void onItemClick(int position) {
        CreativeworkSummaryInfo summary = summaryList.get(position);
    }

    /**
     * Loads classes only while classList is empty, then opens the selector; on failure only the
     * loading tip is hidden and no dialog opens. A successful load that yields no classes leaves
     * the list empty, so the next call loads again.
     */
    public void prepareAssign(final CreativeworkSummaryInfo creativeworkSummaryInfo) {
        if (CollectionUtils.isEmpty(classList)) {
            getView().showLoadingTip(AppResources.string.slp_creative_works_get_grade_infos);
            ClassInfoCacheBiz.getInstance().loadClassInfo(new ClassInfoCacheBiz.ClassInfoCallback("null") {
                @Override
                public void onSuccess(ClassInfo classInfo) {
                    getView().hideLoading();
                    // Copies the cache's whole class list rather than the single ClassInfo handed
                    // to the callback.
                    classList.addAll(ClassInfoCacheBiz.getInstance().getClassInfoList());
                    showGradeSelector(creativeworkSummaryInfo);
                }

                @Override
                public void onFail() {
                    getView().hideLoading();
                }
            });
        } else {
            showGradeSelector(creativeworkSummaryInfo);
        }
    }

    public void onDelete(final CreativeworkSummaryInfo creativeworkSummaryInfo) {
        deleteCreativework(creativeworkSummaryInfo);
    }

    public void openDetail(CreativeworkSummaryInfo summary) {
        PageNavigator.openCreativeworkMark(getView().getContext(), summary.getId());
    }

    /**
     * Ignored before hasLoaded; afterwards which indexes statusOptions, so 0 selects "All", and
     * the list reloads from the first page.
     */
    public void onStatusSelected(int which) {
        if (hasLoaded) {
            selectedStatus = statusOptions.get(which);
            reload();
        }
    }

    public void onGradeSelected(int which) {
        if (hasLoaded) {
            selectedGrade = gradeOptions.get(which);
            reload();
        }
    }

    /**
     * Offset 0 makes handleResult clear summaryList before adding the first page.
     */
    public void reload() {
        loadData(keyword, selectedStatus, selectedGrade, 0);
    }

    /**
     * Continues from the stored offset, e.g. 40 after two full pages, keeping the current filters.
     */
    public void loadMore() {
        loadData(keyword, selectedStatus, selectedGrade, offset);
    }

    /**
     * status and grade must be non-null. The selections start at "All" in init.
     */
    public void loadData(final String keyword, final CodeTitleInfo status, final CodeTitleInfo grade, final int offset) {
        LogUtils.error(tag, "getData");
        getView().showLoadStatus(ELoadDataStatus.status_loading);
        // The type is always the creativework enum name; the request covers pageSize items
        // starting at the offset captured here, which handleResult later receives.
        TeacherApi.getCreativeworks(ECreativeworkType.creativework.name(), keyword,
                status.getCode(), grade.getCode(), pageSize, offset, new HttpErrorCallback<CreativeworksResponse>() {
                    @Override
                    public void onSuccess(CreativeworksResponse result) {
                        // The loading tip is hidden before the staleness check, so a dropped
                        // response still clears it.
                        getView().hideLoading();
                        //如果请求回来的时候用户已经改变了筛选条件,则不显示数据
                        if (keyword.equals(CreativeworkPresenter.this.keyword)
                                && status.getCode().equals(selectedStatus.getCode())
                                && grade.getCode().equals(selectedGrade.getCode())) {
                            handleResult(offset, result);
                        }
                        // Any first response unlocks filter selection, even one dropped as stale.
                        if (!hasLoaded) {
                            hasLoaded = true;
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        getView().hideLoading();
                        //同上
                        if (keyword.equals(CreativeworkPresenter.this.keyword)
                                && status.getCode().equals(selectedStatus.getCode())
                                && grade.getCode().equals(selectedGrade.getCode())) {
                            super.onError(httpCode, errorCode, errorMsg);
                            // Only the current request may show the failed state.
                            getView().finishRefresh(null);
                            getView().showLoadStatus(ELoadDataStatus.status_failed);
                        }
                        if (!hasLoaded) {
                            hasLoaded = true;
                        }
                    }
                });
    }

    /**
     * On success both filters start at "All" and the first page is loaded. On failure the error is
     * only logged, the selections stay at "All" and no list is requested.
     */
    public void loadGrades() {
        DictCache.getInstance().getCodeList(new DictCache.DictListCallback("grade") {

            @Override
            protected void onSuccess(List<CodeTitleInfo> codeTitleInfos) {
                // Dictionary grades follow the "All" entry, so dialog position i, for i of 1 or
                // more, is dictionary entry i minus 1.
                gradeOptions.addAll(codeTitleInfos);
                selectedStatus = statusOptions.get(0);
                selectedGrade = gradeOptions.get(0);
                getView().showCodeTitles(statusOptions, gradeOptions);
                reload();
            }

            @Override
            protected void onFailure() {
                LogUtils.error("displayTagName", "onFail");
            }
        });
    }

    public void publish(final CreativeworkSummaryInfo creativeworkSummaryInfo, final List<CreativeworkRangeInfo>
            rangeInfos) {
        getView().showLoadingTip(AppResources.string.slp_creative_works_publish_ing);
        // On success the item is updated locally; every error code shows the same publish-failure
        // prompt through getErrorPromptResId.
        TeacherApi.assignCreativework(creativeworkSummaryInfo.getId(), rangeInfos, new HttpErrorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().hideLoading();
                getView().showToast(AppResources.string.slp_creative_works_publish_success);
                markAssigned(creativeworkSummaryInfo, rangeInfos);
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
            }

            @Override
            protected int getErrorPromptResId(String errorCode) {
                return AppResources.string.slp_creative_works_publish_fail;
            }
        });
    }

    /**
     * Changes the existing summary object in place and refreshes the view without a server reload,
     * so the item stays listed under the current status filter until the next reload.
     */
    private void markAssigned(CreativeworkSummaryInfo creativeworkSummaryInfo, List<CreativeworkRangeInfo> rangeInfos) {
        creativeworkSummaryInfo.setStatus("assigned");
        creativeworkSummaryInfo.setRange(rangeInfos);
        getView().refreshCreativeworks();
    }

    public void deleteCreativework(final CreativeworkSummaryInfo creativeworkSummaryInfo) {
        getView().showLoadingTip(AppResources.string.slp_creative_works_delete_ing);
        // The item is removed locally only after the server confirms; every error code shows the
        // delete-failure prompt.
        TeacherApi.deleteCreativework(creativeworkSummaryInfo.getId(), new HttpErrorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().hideLoading();
                getView().showToast(AppResources.string.slp_creative_works_delete_success);
                removeSummary(creativeworkSummaryInfo);
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
            }

            @Override
            protected int getErrorPromptResId(String errorCode) {
                return AppResources.string.slp_creative_works_delete_fail;
            }
        });
    }

    private void showGradeSelector(final CreativeworkSummaryInfo summaryInfo) {
        // The cast holds because init assigns an ArrayList to classList. Chosen classes are
        // converted to range infos and published; a null selection is logged as size 0 and still
        // passed to ModelConverter.toRangeInfos, while cancelling only logs.
        getView().showGradeSelectDialog((ArrayList<ClassInfo>) classList, new GradeSelectListener() {
            @Override
            public void onSelect(List<ClassInfo> selectClass) {
                LogUtils.debug(tag, "select grade size=" + (selectClass == null ? 0 : selectClass.size()));
                publish(summaryInfo, ModelConverter.toRangeInfos(selectClass));
            }

            @Override
            public void onCancel() {
                LogUtils.debug(tag, "select grade on cancel!");
            }
        });
    }

    private void removeSummary(CreativeworkSummaryInfo creativeworkSummaryInfo) {
        // List.remove drops the first element equal to the given summary.
        summaryList.remove(creativeworkSummaryInfo);
        getView().refreshCreativeworks();
    }

    /**
     * Applies one page relative to the offset it was requested at. Example: reload gets 20 items,
     * so the list is cleared, offset becomes 20 and hasMore is true; loadMore at 20 gets 13,
     * giving offset 33 and hasMore false. An empty page at offset 0 shows "no data", while at a
     * later offset it shows "no more data" and keeps the list.
     */
    private void handleResult(int currentOffset, CreativeworksResponse result) {
        // The offset comes from the request rather than the field, since a reload restarts paging
        // at 0.
        offset = currentOffset;
        if (offset == 0) {
            summaryList.clear();
        }
        boolean hasMore = false;
        if (result != null && !CollectionUtils.isEmpty(result.getItems())) {
            int newSize = result.getItems().size();
            offset += newSize;
            if (newSize >= pageSize) {
                hasMore = true;
            }
            summaryList.addAll(result.getItems());
        } else {
            if (offset == 0) {
                getView().showToast(AppResources.string.str_no_data);
            } else {
                getView().showToast(AppResources.string.str_no_more_data);
            }
        }
        // The nodata status appears whenever the list ends up empty, including after a successful
        // but empty first page.
        if (CollectionUtils.isEmpty(summaryList)) {
            getView().showLoadStatus(ELoadDataStatus.status_nodata);
        }
        getView().finishRefresh(hasMore);
        getView().refreshCreativeworks();
    }

    /**
     * Callback given to showGradeSelectDialog; here onSelect publishes to the chosen classes and
     * onCancel only logs.
     */
    public interface GradeSelectListener {
        void onSelect(List<ClassInfo> selectClass);
        void onCancel();
    }
}
