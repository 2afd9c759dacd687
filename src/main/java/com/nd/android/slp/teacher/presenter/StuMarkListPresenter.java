/*
 * Lists the students of the current paper with unmarked ones first and opens marking for a chosen
 * student. init takes the paper and student list from MarkManager, sorts the list in place and
 * shows it. It then fetches user names so the view can redraw with them. onItemClick indexes the
 * same sorted list the view shows, stores the chosen student in MarkManager, and opens the portion
 * mark page only for a student whose status is "unmark".
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.biz.UserNameCache;
import com.nd.android.slp.teacher.constant.StuMarkStatus;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.StuMarkView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.teacher.app.res.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择待批学生的Presenter。
 * 
 */
public class StuMarkListPresenter extends WeakViewPresenter<StuMarkView> {
    /**
     * 当前批阅试卷。
     */
    private PaperInfo paperInfo;
    /**
     * 当前试卷学生答案作答状况列表。
     */
    private List<StuMarkInfo> stuMarkInfos;

    /**
     * 初始化选择待批试卷页面。
     * 
     * @param intent 带有页面状态的Intent, 保留用。
     */
    public void init(final Intent intent) {
        paperInfo = MarkManager.getInstance().getPaper();
        stuMarkInfos = MarkManager.getInstance().getStuMarks();
        if (paperInfo == null || stuMarkInfos == null) {
            getView().closePage();
            return;
        }

        getView().showStuPaper(paperInfo);
         
        // 根据学生的阅卷状态排序：待批在前，已批在后
        Collections.sort(stuMarkInfos, new MarkStatusComparator());
        
        // Collections.sort is stable, so students with the same status keep their earlier relative
        // order.
        if (!CollectionUtils.isEmpty(stuMarkInfos)){
            getView().showStuMarks(stuMarkInfos);
            // Names load after the list is shown. The rows appear first, and refreshStuMarks
            // redraws them once UserNameCache holds the names.
            loadUserInfos(extractUserIds(stuMarkInfos));
        }
    }
    
    public void onItemClick(int index) {
        StuMarkInfo stuMarkInfo = stuMarkInfos.get(index);
        // The student is stored in MarkManager before the status check, so even a student who is
        // not opened becomes the current one.
        MarkManager.getInstance().setCurrentStuMark(stuMarkInfo);
        if ("unmark".equals(stuMarkInfo.getStatus())) {
            PageNavigator.openPortionMark(getView().getViewContextForStu(), 0);
        } else {
            getView().showToast(R.string.str_common_blank);
        }
    }

    private void loadUserInfos(final List<String> uids) {
        TeacherApi.getUserNames(uids, new HttpErrorCallback<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> result) {
                if (!CollectionUtils.isEmpty(result)) {
                    UserNameCache.getInstance().cacheUserInfos(result);
                    getView().refreshStuMarks();
                }
            }

            // Does not call super.onError, so a failed name lookup is ignored and the list is not
            // redrawn.
            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
            }
        });
    }

    private List<String> extractUserIds(List<StuMarkInfo> result) {
        List<String> uids = new ArrayList<String>();
        for (StuMarkInfo markInfo : result) {
            // Null entries are skipped, so the id list can be shorter than the student list.
            if (markInfo != null) {
                uids.add(markInfo.getUser_id());
            }
        }
        return uids;
    }
    
    public List<StuMarkInfo> getStuMarkInfos() {
        return stuMarkInfos;
    }
    
    class MarkStatusComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByStatus((StuMarkInfo)lhs, (StuMarkInfo)rhs);
        }
        
        /**
         * Equal statuses give 0, and UNMARK against MARKED gives -1. Every other pair gives 1, so
         * comparing MARKED with UNMARK gives 1 and the unmarked student sorts first.
         */
        public int compareByStatus(StuMarkInfo lhs, StuMarkInfo rhs) {
            StuMarkStatus lMarkStatus = DisplayHelper.getStuMarkStatus(lhs);
            StuMarkStatus rMarkStatus = DisplayHelper.getStuMarkStatus(rhs);
            if (lMarkStatus == rMarkStatus) {
                return 0;
            } else if (lMarkStatus == StuMarkStatus.UNMARK && rMarkStatus == StuMarkStatus.MARKED) {
                return -1;
            } else {
                return 1;
            }
        }
    }


}
