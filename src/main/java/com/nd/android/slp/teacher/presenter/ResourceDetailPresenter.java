/*
 * Shows one resource with its knowledge code, both read from the intent, and opens that resource
 * through the inherited openResource.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.presenter.view.ResourceView;

public class ResourceDetailPresenter extends ResourceOpenPresenter<ResourceView> {

    private ResourceInfo resource;
    private String knowledgeCode;

    public void initData(Intent intent) {
        try {
            resource = (ResourceInfo) intent.getSerializableExtra("resource_info");
            knowledgeCode = intent.getStringExtra("knowledge_code");

            // An empty or missing knowledge code is thrown as a NullPointerException so it shares
            // the catch, which closes the view and skips showResource.
            if (TextUtils.isEmpty(knowledgeCode)) {
                throw new NullPointerException();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            getView().closeView();
            return;
        }

        getView().showResource(knowledgeCode, resource);
    }

    public void openResource() {
        openResource(resource);
    }
}
