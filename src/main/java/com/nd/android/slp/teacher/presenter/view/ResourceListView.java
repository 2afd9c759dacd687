/*
 * Builds on ReportKnowledgeView and adds a load status call and a resource list shown for a
 * knowledge code.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;

import java.util.List;

public interface ResourceListView extends ReportKnowledgeView {
    void showLoadStatus(ELoadDataStatus loadStatus);

    void showResourceList(final String knowledgeCode, final List<ResourceInfo> resources);
}
