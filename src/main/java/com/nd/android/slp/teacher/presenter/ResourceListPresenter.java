/*
 * Shows recommended resources for the parameters it receives. Once the params are ready it asks
 * the parent class for the list, then shows the list, or a no-data or failed status.
 */
package com.nd.android.slp.teacher.presenter;

import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.params.EnhanResourceParams;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.presenter.view.ResourceListView;
import com.nd.android.slp.teacher.util.CollectionUtils;

import java.util.List;

public class ResourceListPresenter extends ParamsPresenter<EnhanResourceParams, ResourceListView> {

    private List<ResourceInfo> resourceList;

    @Override
    void onParamsReady() {
        loadResources();
    }

    public void loadResources(){
        getView().showLoadStatus(ELoadDataStatus.status_loading);
        // Uses the params' user, course, code and status, an empty string and the inherited
        // resourceLimit.
        loadRecommendResources(-1, params.getUser_id(), params.getCourse(), params.getCode(), params.getUts_status(), "", resourceLimit);
    }

    public void openResource(int position){
        // resourceList is set only once a load succeeds, so position must index the list last
        // shown.
        openResource(resourceList.get(position));
    }

    @Override
    void onRecommendLoaded(int status, List<ResourceInfo> resourceList) {
        this.resourceList = resourceList;
        getView().showResourceList(params.getCode(), this.resourceList);
        getView().hideLoading();
        // The list is passed to the view even when empty; the no-data status is then shown on top
        // of it.
        if(CollectionUtils.isEmpty(this.resourceList)){
            getView().showLoadStatus(ELoadDataStatus.status_nodata);
        }
    }

    @Override
    void onRecommendFailed(int status, String code, String message) {
        getView().showLoadStatus(ELoadDataStatus.status_failed);
    }
}
