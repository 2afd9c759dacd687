/*
 * Base presenter for knowledge screens. It reads knowledge parameters and a resource limit from
 * the launching intent and loads knowledge tags for the parameters' course. It then shows the
 * parameters together with the tag name found under their code, and finally calls the subclass
 * hook. The view is closed when the parameters are missing or tag loading fails.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.biz.TagCache;
import com.nd.android.slp.teacher.entity.params.BaseKnowledgeParams;
import com.nd.android.slp.teacher.entity.tag.TagItemInfo;
import com.nd.android.slp.teacher.presenter.view.KnowledgeView;

import java.util.List;
import java.util.Map;

public abstract class KnowledgePresenter<Params extends BaseKnowledgeParams, T extends KnowledgeView> extends RecommendPresenter<T> {
    protected Params params;
    protected int resourceLimit;

    public final void initWithIntent(Intent intent) {
        params = (Params) intent.getSerializableExtra("web_param");
        // Defaults to 5 when the intent has no such extra.
        resourceLimit = intent.getIntExtra("resource_limit", 5);
        if (params == null) {
            getView().closeView();
        } else {
            TagCache.getInstance().loadTags(params.getCourse(), "knowledge", new TagCache.TagCallback() {
                @Override
                public void onTagsLoaded(Map<String, String> tagNames, List<TagItemInfo> tagTree) {
                    getView().showKnowledge(params, tagNames.get(params.getCode()));
                    KnowledgePresenter.this.onTagsLoaded();
                }

                @Override
                public void onFailure(int httpStatus, String errorCode, String errorMsg) {
                    getView().closeView();
                }
            });
        }
    }

    /**
     * Called only after the tags have loaded and showKnowledge has run.
     */
    abstract void onTagsLoaded();
}
