package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.resource.ResourceInfo;

/**
 * Extends BaseView.
 */
public interface ResourceView extends BaseView {
    /**
     * Each resource is shown paired with a knowledge code String.
     */
    void showResource(final String knowledgeCode, final ResourceInfo resource);
}
