package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 获取老师基本信息
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/master_info")
public class GetMasterInfoRequest extends CommonRequest {
}
