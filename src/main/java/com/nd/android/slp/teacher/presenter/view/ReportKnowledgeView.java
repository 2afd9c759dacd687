/*
 * Extends BaseView with a report reload call and a call that shows report knowledge parameters.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.params.BaseReportKnowledgeParams;

public interface ReportKnowledgeView extends BaseView {
    void reloadReport();
    void showReportKnowledge(BaseReportKnowledgeParams baseReportKnowledgeParams);
}
