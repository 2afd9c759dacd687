/*
 * Declares what a class resource screen offers on top of the BaseView context, toast, loading and
 * close calls. Separate show methods take enhance resource groups, class users, unit test groups,
 * a single unit test and quota resources. The three refresh methods take no arguments.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.android.slp.teacher.entity.tag.QuotaInfo;

import java.util.List;

public interface ClassResourceView extends BaseView {
    void refreshEnhanceResources();
    /**
     * Each group call carries a knowledge code or course alongside its list.
     */
    void showResourceGroup(String knowledgeCode, final List<ResourceInfo> resources);
    /**
     * userInfosList nests one List level deeper than classInfos.
     */
    void showClassUsers(final List<ClassInfo> classInfos, final List<List<UserInfo>> userInfosList);
    /**
     * Both urge flags arrive together in one call.
     */
    void setButtonState(boolean canUrge, boolean urgeComplete);
    void showUnitTestGroup(String course, final List<UnittestInfo> unittestInfos);
    void refreshImproveResources();
    void refreshUnitTests();

    void showUnitTest(UnittestInfo unittestInfo);

    void showQuotaResources(String course, List<QuotaInfo> quotaInfos, List<List<ResourceInfo>> resourcesList);
}
