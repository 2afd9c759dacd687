package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.tag.QuotaInfo;

import java.util.List;

/**
 * Extends ReportKnowledgeView.
 */
public interface QuotaResourceView extends ReportKnowledgeView {
    void showLoadStatus(ELoadDataStatus loadStatus);
    /**
     * course and knowledgeCode come with the quotas. resourcesList nests one list level deeper
     * than quotaInfos.
     */
    void showQuotaGroups(String course, String knowledgeCode, List<QuotaInfo> quotaInfos, List<List<ResourceInfo>> resourcesList);
}
