/*
 * Drives a teacher's unit-test report screen. It loads the teacher's course, then the classes and
 * each class's students, and once a student is chosen, that student's unit tests. Switching unit
 * tests loads enhance resources at index -1 through RecommendPresenter. Their completion or
 * failure then loads the quota list and starts one recommendation load per quota, which fill
 * improveResources by position. Once every quota slot is filled, the urge button state is set,
 * either directly from mastery or from the server's urge record. The lists are created once, given
 * to the view, and then cleared and refilled in place, so the view's references stay valid.
 */
package com.nd.android.slp.teacher.presenter;

import android.text.TextUtils;

import com.nd.android.slp.teacher.biz.ClassInfoCacheBiz;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.entity.UrgInfo;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.report.UnittestQuotaRateInfo;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.android.slp.teacher.entity.tag.QuotaInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.net.response.ClassStudentsResponse;
import com.nd.android.slp.teacher.net.response.StudentUnittestsResponse;
import com.nd.android.slp.teacher.presenter.view.ClassResourceView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.ArrayList;
import java.util.List;

public class UnittestReportPresenter extends RecommendPresenter<ClassResourceView> {

    private String course;
    private UserInfo currentStudent;

    private List<ClassInfo> classes;
    /**
     * One student list per class, at the same index as classes. A null entry means that class's
     * request has not answered yet.
     */
    private List<List<UserInfo>> studentsByClass;

    private UnittestInfo currentUnittest;
    private List<UnittestInfo> unittests;

    private List<ResourceInfo> enhanceResources;

    private List<QuotaInfo> quotas;
    /**
     * One resource list per quota, at the same index as quotas. Null marks a quota whose
     * recommendation load is still pending.
     */
    private List<List<ResourceInfo>> improveResources;

    /**
     * Call this first. It creates the lists that loadCourse hands to the view and that every later
     * step changes in place, then starts the chain of loads.
     */
    public void initData() {
        classes = new ArrayList<>();
        studentsByClass = new ArrayList<>();

        enhanceResources = new ArrayList<>();
        improveResources = new ArrayList<>();

        quotas = new ArrayList<>();
        unittests = new ArrayList<>();

        loadCourse();
    }

    public String getCourse() {
        return course;
    }

    /**
     * Students are compared by identity, so clicking the student already selected does nothing.
     * Otherwise the previous student's unit tests are cleared before the new student's tests are
     * requested.
     */
    public void selectStudent(int groupPosition, int childPosition) {
        UserInfo clickStudent = studentsByClass.get(groupPosition).get(childPosition);
        LogUtils.error(tag, "clickStudent groupPosition=" + groupPosition + ", childPosition=" + childPosition + ", isCurrentStudent=" + (clickStudent == currentStudent));
        if (clickStudent != currentStudent) {
            clearUnittestData();
            currentStudent = clickStudent;
            loadStudentUnittests(course, currentStudent);
        }
    }

    public void onEnhanceResourceClick(int position, ResourceInfo resourceInfo) {
        openResource(resourceInfo);
    }

    public void onImproveResourceClick(int groupPosition, int childPosition, ResourceInfo resourceInfo) {
        openResource(resourceInfo);
    }

    /**
     * A unit test without a code only gets emptied resource lists. With a code, the enhance load
     * at index -1 starts the chain that later loads quotas and their resources for the current
     * student.
     */
    public void switchUnittest(int position, UnittestInfo unittestInfo) {
        LogUtils.error(tag, "switchUnittest position=" + position + ", unittestInfo=" + unittestInfo);
        getView().showUnitTest(unittestInfo);

        currentUnittest = unittestInfo;
        resetResources();
        if (!TextUtils.isEmpty(unittestInfo.getCode())) {
            getView().showLoadingTip(AppResources.string.slp_get_enhance_reources);
            loadQuotaResources(-1, "");
        } else {
            getView().refreshEnhanceResources();
            getView().refreshImproveResources();
        }
    }

    public void urgeStudent() {
        postUrge();
    }

    /**
     * Cleared in place, because the view holds this same list object.
     */
    private void clearUnittestData() {
        LogUtils.error(tag, "clearUnittestData");
        currentUnittest = null;
        unittests.clear();

        getView().refreshUnitTests();
    }

    /**
     * Clears both resource groups and the quotas together, so the improve slots cannot fall out of
     * step with the quotas.
     */
    private void resetResources() {
        enhanceResources.clear();

        quotas.clear();
        improveResources.clear();

        getView().refreshEnhanceResources();
        getView().refreshImproveResources();
    }

    /**
     * Index -1 with an empty quota code requests the enhance resources for the current unit test;
     * any other index requests that quota's resources. The limit here is fixed at 5.
     */
    private void loadQuotaResources(int index, String quotaCode) {
        loadRecommendResources(index, currentStudent.getId(), course, currentUnittest.getCode(), currentUnittest.getUts_status(), quotaCode, 5);
    }

    /**
     * The view gets the shared lists here while they are still empty, and later refreshes show
     * whatever the lists hold by then. The loading tip stays up on success and is hidden by
     * loadClasses.
     */
    private void loadCourse() {
        getView().showLoadingTip(AppResources.string.str_data_dealing);

        MarkManager.getInstance().getUser(new HttpErrorCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                course = result.getCourse();

                getView().showResourceGroup("", enhanceResources);
                getView().showQuotaResources(course, quotas, improveResources);
                getView().showUnitTestGroup(course, unittests);

                loadClasses();
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
            }
        });
    }

    /**
     * The class list is copied from the cache's full list, not taken from the single ClassInfo the
     * callback passes. Loading is hidden here, then shown again by the student requests only when
     * they finish.
     */
    private void loadClasses() {
        ClassInfoCacheBiz.getInstance().loadClassInfo(new ClassInfoCacheBiz.ClassInfoCallback("null") {
            @Override
            public void onSuccess(ClassInfo classInfo) {
                getView().hideLoading();
                classes.addAll(ClassInfoCacheBiz.getInstance().getClassInfoList());
                loadStudentsOfClasses();
            }

            @Override
            public void onFail() {
                getView().hideLoading();
            }
        });
    }

    /**
     * A null placeholder is added for each class before its request, so set(classIndex) has a slot to
     * fill and results keep class order whatever order responses arrive in. With 3 classes, the
     * grouped list is shown only when the third response fills the last null.
     */
    private void loadStudentsOfClasses() {
        for (int i = 0; i < classes.size(); i++) {
            studentsByClass.add(null);
            final int classIndex = i;

            ClassInfo classInfo = classes.get(i);
            TeacherApi.getClassStudents(classInfo.getSchool_id(), classInfo.getId(), new HttpErrorCallback<ClassStudentsResponse>() {
                @Override
                public void onSuccess(ClassStudentsResponse result) {
                    studentsByClass.set(classIndex, result.getItems());

                    if (!hasEmptyGroup(studentsByClass)) {
                        getView().hideLoading();
                        getView().showClassUsers(classes, studentsByClass);
                    }
                }

                @Override
                public void onError(int httpCode, String errorCode, String errorMsg) {
                    super.onError(httpCode, errorCode, errorMsg);
                    // A failed class gets an empty list, so it counts as answered and does not
                    // stop the other classes from being shown.
                    studentsByClass.set(classIndex, new ArrayList<UserInfo>());
                    getView().hideLoading();
                    if (!hasEmptyGroup(studentsByClass)) {
                        getView().showClassUsers(classes, studentsByClass);
                    }
                }

                // Null means a class has not answered; an empty list is an answered class with no
                // students.
                private boolean hasEmptyGroup(List<List<UserInfo>> stuListDatas) {
                    for (List<UserInfo> students : stuListDatas) {
                        if (students == null) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Asks for up to 1000 tests from offset 0 in a single request. Results are appended, so the
     * list must already be empty, which clearUnittestData ensures. Only the empty-result and error
     * paths hide the loading tip here.
     */
    private void loadStudentUnittests(final String course, UserInfo studentInfo) {
        getView().showLoadingTip(AppResources.string.slp_get_student_unittest_list);
        TeacherApi.getStudentUnittests(course, studentInfo.getId(), 1000, 0, new HttpErrorCallback<StudentUnittestsResponse>() {
            @Override
            public void onSuccess(StudentUnittestsResponse result) {
                if (!CollectionUtils.isEmpty(result.getItems())) {
                    unittests.addAll(result.getItems());
                    LogUtils.error(tag, "getStudentUnittests unittest.size=" + unittests.size());

                    getView().refreshUnitTests();
                } else {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
            }
        });
    }

    /**
     * Runs after the enhance load succeeds or fails. Both lists are rebuilt from scratch. With no
     * quotas, the urge state is decided right away from the enhance resources alone. Otherwise
     * each quota gets a null slot before its request; for example, 2 quotas give [null, null] and
     * requests at indexes 0 and 1.
     */
    private void loadImproveResources() {
        getView().showLoadingTip(AppResources.string.slp_get_improve_reources);
        TeacherApi.getUnittestQuotaDatas(currentUnittest.getId(), currentStudent.getId(), new HttpErrorCallback<UnittestQuotaRateInfo>() {
            @Override
            public void onSuccess(UnittestQuotaRateInfo result) {
                quotas.clear();
                improveResources.clear();

                if (result.getQuota_datas() != null) {
                    quotas.addAll(result.getQuota_datas());
                }
                if (quotas.size() == 0) {
                    refreshUrgeState();
                } else {
                    for (int i = 0; i < quotas.size(); i++) {
                        improveResources.add(i, null);
                        loadQuotaResources(i, quotas.get(i).getCode());
                    }
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
            }
        });
    }

    /**
     * On success the button state is set to (false, true) and a success toast is shown. Every
     * error code shows the same failure prompt.
     */
    private void postUrge() {
        getView().showLoadingTip(AppResources.string.slp_post_urge);
        TeacherApi.postUrgInfo(currentUnittest.getId(), currentStudent.getId(), new HttpErrorCallback<UrgInfo>() {
            @Override
            public void onSuccess(UrgInfo result) {
                getView().hideLoading();
                getView().setButtonState(false, true);
                getView().showToast(AppResources.string.slp_post_urge_success);
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
            }

            @Override
            protected int getErrorPromptResId(String errorCode) {
                return AppResources.string.slp_post_urge_fail;
            }
        });
    }

    /**
     * The button state follows the urge record as (has_urges, !has_urges). Every error code shows
     * one fixed failure prompt.
     */
    private void loadUrgeInfo() {
        getView().showLoadingTip(AppResources.string.slp_get_urge_info);
        TeacherApi.getUrgInfo(currentUnittest.getId(), currentStudent.getId(), new HttpErrorCallback<UrgInfo>() {
            @Override
            public void onSuccess(UrgInfo result) {
                getView().hideLoading();
                getView().setButtonState(result.isHas_urges(), !result.isHas_urges());
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
            }

            @Override
            protected int getErrorPromptResId(String errorCode) {
                return AppResources.string.slp_get_urge_info_fail;
            }
        });
    }

    /**
     * A student who has mastered everything gets (false, false) with no server call; otherwise the
     * urge record decides the state.
     */
    private void refreshUrgeState() {
        if (isAllResourcesMastered()) {
            getView().hideLoading();
            getView().setButtonState(false, false);
        } else {
            // 当学生的掌握状态不同时 按钮状态区分为 已督促 未督促
            loadUrgeInfo();
        }
    }

    /**
     * Callers reach this only when no improve slot is null, since the inner lists are iterated.
     * Every enhance and improve resource must reach 100 percent through DisplayHelper.toPercent.
     * With no resources at all, the result is true.
     */
    private boolean isAllResourcesMastered() {
        for (ResourceInfo resourceInfo : enhanceResources) {
            if (DisplayHelper.toPercent(resourceInfo.getProgress()) < 100) {
                return false;
            }
        }

        for (List<ResourceInfo> resourceInfos : improveResources) {
            for (ResourceInfo resource : resourceInfos) {
                if (DisplayHelper.toPercent(resource.getProgress()) < 100) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * True once every quota slot holds a list; an empty improveResources also counts as loaded.
     */
    private boolean isImproveLoaded(){
        for (List<ResourceInfo> resourceInfos : improveResources) {
            if (resourceInfos == null) {
                return false;
            }
        }

        return true;
    }

    // index -1 holds the enhance resources, other indexes are quota positions
    @Override
    void onRecommendLoaded(int index, List<ResourceInfo> resourceInfos) {
        // The enhance results are stored first, and then the quota stage starts. A null result
        // leaves the enhance list empty.
        if (index == -1) {
            enhanceResources.clear();
            if (resourceInfos != null) {
                enhanceResources.addAll(resourceInfos);
            }
            LogUtils.error(tag, "onRecommendResourceGetSuccess enhanResources.size=" + enhanceResources.size());
            getView().refreshEnhanceResources();
            loadImproveResources();
        } else {
            // A null result becomes an empty list, so this slot counts as answered.
            if (resourceInfos == null) {
                resourceInfos = new ArrayList<>();
            }
            improveResources.set(index, resourceInfos);

            // Only the last quota to answer refreshes the improve group and works out the urge
            // state.
            if (isImproveLoaded()) {
                LogUtils.error(tag, "onRecommendResourceGetSuccess improveResources.size=" + improveResources.size());

                getView().refreshImproveResources();
                refreshUrgeState();
            }
        }
    }

    /**
     * Failures follow the success path. A failed enhance load still moves on to quotas, and a
     * failed quota gets an empty list, so completion can still be reached.
     */
    @Override
    void onRecommendFailed(int index, String errorCode, String errorMsg) {
        if (index == -1) {
            loadImproveResources();
        } else {
            improveResources.set(index, new ArrayList<ResourceInfo>());
            if (isImproveLoaded()) {
                getView().refreshImproveResources();
                refreshUrgeState();
            }
        }
    }
}
