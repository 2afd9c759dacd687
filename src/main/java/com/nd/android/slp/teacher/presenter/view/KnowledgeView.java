package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.params.BaseKnowledgeParams;

/**
 * View contract for knowledge pages. It extends BaseView, so an implementer also supplies host
 * context, error display, loading and view state.
 */
public interface KnowledgeView extends BaseView {
    /**
     * Gets the knowledge parameters together with the tag name as a plain String.
     */
    void showKnowledge(final BaseKnowledgeParams params, final String tagName);
}
