/*
 * Reads report parameters from the launching intent, passes them to the view, and lets a subclass
 * start loading once they are present.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.entity.params.BaseReportKnowledgeParams;
import com.nd.android.slp.teacher.presenter.view.ReportKnowledgeView;

public abstract class ParamsPresenter<Params extends BaseReportKnowledgeParams, T extends ReportKnowledgeView> extends RecommendPresenter<T> {
    protected Params params;
    protected int resourceLimit;

    /**
     * Call only after attachView, because getView is used without a null check. A missing
     * "web_param" extra makes the view reload and skips onParamsReady. A missing limit defaults to
     * 5.
     */
    public final void initFromIntent(Intent intent) {
        params = (Params) intent.getSerializableExtra("web_param");
        resourceLimit = intent.getIntExtra("resource_limit", 5);

        if (params == null) {
            getView().reloadReport();
        } else {
            getView().showReportKnowledge(params);
            onParamsReady();
        }
    }

    abstract void onParamsReady();
}
