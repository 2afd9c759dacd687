/*
 * Fetches recommended resources in two stages: one request for the recommendation list, then one
 * detail request for each entry in it. Results reach subclasses through onRecommendLoaded or
 * onRecommendFailed. Each result carries the caller's index, so one subclass can run several loads
 * at once and tell their answers apart. Each fetched detail takes its progress from the matching
 * recommendation entry before it is stored.
 */
package com.nd.android.slp.teacher.presenter;

import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.resource.RecommendResourceInfo;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.BaseView;
import com.nd.android.slp.teacher.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendPresenter<T extends BaseView> extends ResourceOpenPresenter<T> {
    /**
     * An empty result, as judged by CollectionUtils.isEmpty, counts as a success and reports a
     * null list rather than a failure. A network error first runs the base callback's handling and
     * then reports failure with the server's codes.
     */
    protected void loadRecommendResources(final int index, String uid, String course, String knowledgeCode, String utsStatus,
                                          String quotaCode, int resourceLimit) {
        TeacherApi.getRecommendResources(uid, course, knowledgeCode, utsStatus, quotaCode, resourceLimit, new HttpErrorCallback<List<RecommendResourceInfo>>() {
            @Override
            public void onSuccess(List<RecommendResourceInfo> result) {
                if (!CollectionUtils.isEmpty(result)) {
                    fetchResourceDetails(index, result);
                } else {
                    onRecommendLoaded(index, null);
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                onRecommendFailed(index, errorCode, errorMsg);
            }
        });
    }

    abstract void onRecommendLoaded(int index, List<ResourceInfo> resourceInfos);

    abstract void onRecommendFailed(int index, String errorCode, String errorMsg);

    /**
     * Detail requests run concurrently. The list gets one null per entry before its request goes
     * out, so each response writes to its own position and the final order matches the
     * recommendations whatever order the answers arrive in. onRecommendLoaded fires only when no
     * null slot remains; with 3 entries, it fires on whichever response fills the last slot.
     */
    private void fetchResourceDetails(final int index, final List<RecommendResourceInfo> recommendResourceInfos) {
        final List<ResourceInfo> resourceInfos = new ArrayList<>();
        for (int i = 0; i < recommendResourceInfos.size(); i++) {
            resourceInfos.add(null);
            final int resourceIndex = i;

            final RecommendResourceInfo recommendResourceInfo = recommendResourceInfos.get(i);
            TeacherApi.getResource(recommendResourceInfo.getId(), new HttpErrorCallback<ResourceInfo>() {
                @Override
                public void onSuccess(ResourceInfo result) {
                    // A null detail reports failure with no codes and leaves this slot null, so
                    // the completion check below cannot pass afterwards for this load.
                    if (result == null) {
                        onRecommendFailed(index, null, null);
                        return;
                    }
                    result.setProgress(recommendResourceInfo.getProgress());

                    resourceInfos.set(resourceIndex, result);

                    if (!hasMissingResources(resourceInfos)) {
                        onRecommendLoaded(index, resourceInfos);
                    }
                }

                @Override
                public void onError(int httpCode, String errorCode, String errorMsg) {
                    super.onError(httpCode, errorCode, errorMsg);
                    onRecommendFailed(index, errorCode, errorMsg);
                }

                // A null slot means that entry's detail has not arrived.
                private boolean hasMissingResources(List<ResourceInfo> resourceInfos) {
                    for (ResourceInfo resourceInfo : resourceInfos) {
                        if (resourceInfo == null) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
