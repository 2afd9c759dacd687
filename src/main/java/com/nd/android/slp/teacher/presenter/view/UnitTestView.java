package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;

import java.util.List;

/**
 * Extends BaseView. Load status goes through ELoadDataStatus, separately from the list.
 */
public interface UnitTestView extends BaseView {
    void reloadUnitTests();
    void showLoadStatus(ELoadDataStatus status);
    /**
     * The course is passed as a String together with the list of tests.
     */
    void showUnitTests(String course, List<UnittestInfo> unittestInfos);
}
