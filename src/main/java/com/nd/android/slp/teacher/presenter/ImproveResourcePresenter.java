/*
 * Loads recommended resources for a single quota built from the params and shows them as quota
 * groups. onParamsReady creates the one QuotaInfo, adds a matching null slot to resourceLists and
 * starts the request. onRecommendLoaded and onRecommendFailed fill the slot at the given index.
 * Once no slot is null, the view receives quotas and resourceLists as two lists in the same order.
 */
package com.nd.android.slp.teacher.presenter;

import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.params.ImproveResourceParams;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.tag.QuotaInfo;
import com.nd.android.slp.teacher.presenter.view.QuotaResourceView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ImproveResourcePresenter extends ParamsPresenter<ImproveResourceParams, QuotaResourceView> {
  private List<QuotaInfo> quotas = new ArrayList<>();
  /**
   * Slot i holds the resources for quotas.get(i); null means that quota's request has not returned
   * yet.
   */
  private List<List<ResourceInfo>> resourceLists = new ArrayList<>();

  @Override
  void onParamsReady() {
    QuotaInfo quotaInfo = new QuotaInfo();
    quotaInfo.setCode(params.getQuota_code());
    quotaInfo.setRate(params.getUts_rate());

    quotas.add(quotaInfo);
    // null 表示该指标的资源尚未返回
    resourceLists.add(0, null);
    loadFirstQuota();
  }

  public void loadFirstQuota() {
    loadQuota(0, quotas.get(0).getCode());
  }

  private void loadQuota(final int index, String quotaCode) {
    getView().showLoadStatus(ELoadDataStatus.status_loading);
    // The index is passed along so the callback fills the right slot in resourceLists.
    loadRecommendResources(index, params.getUser_id(), params.getCourse(), params.getCode(), params.getUts_status(),
            quotaCode, resourceLimit);
  }

  public void onResourceClicked(int groupPosition, int childPosition, ResourceInfo resourceInfo) {
    openResource(resourceInfo);
  }

  private boolean allResourcesLoaded() {
    for (List<ResourceInfo> resourceInfos : resourceLists) {
      if (resourceInfos == null) {
        return false;
      }
    }
    return true;
  }

  @Override
  void onRecommendLoaded(int index, List<ResourceInfo> resourceInfos) {
    // A null result becomes an empty list, so the slot no longer counts as pending.
    if (resourceInfos == null) {
      resourceInfos = new ArrayList<>();
    }
    resourceLists.set(index, resourceInfos);

    if (allResourcesLoaded()) {
      getView().hideLoading();

      LogUtils.error(tag, "onRecommendResourceGetSuccess improveResources.size=" + resourceLists.size());
      getView().showQuotaGroups(params.getCourse(), params.getCode(), quotas, resourceLists);
      // resourceLists has one entry per quota, so it is empty only when there are no quotas. A
      // quota that returned no resources is one empty list, so nodata is not shown for it.
      if (CollectionUtils.isEmpty(resourceLists)) {
        getView().showLoadStatus(ELoadDataStatus.status_nodata);
      }
    }
  }

  @Override
  void onRecommendFailed(int index, String errorCode, String errorMsg) {
    // Failure also fills the slot with an empty list, so allResourcesLoaded can still become true
    // and the groups are shown before the failed status.
    resourceLists.set(index, new ArrayList<ResourceInfo>());

    if (allResourcesLoaded()) {
      getView().hideLoading();
      getView().showQuotaGroups(params.getCourse(), params.getCode(), quotas, resourceLists);
      getView().showLoadStatus(ELoadDataStatus.status_failed);
    }
  }
}
