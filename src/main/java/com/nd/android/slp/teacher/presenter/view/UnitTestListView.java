/*
 * Builds on KnowledgeView, so implementers also show knowledge parameters. It adds calls for a
 * unit test list, a no-test-needed state, resources for a knowledge code and a per-position load
 * status.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;

import java.util.List;

public interface UnitTestListView extends KnowledgeView {
    void showNoUnitTestNeeded();
    void showLoadStatusAt(int position, ELoadDataStatus loadStatus);
    void showUnitTests(List<UnittestInfo> unittestInfos);
    void showResourceList(final String knowledgeCode, final List<ResourceInfo> resources);
}
