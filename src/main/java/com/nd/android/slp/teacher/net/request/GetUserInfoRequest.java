package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 获取用户信息接口
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/users/actions/get_user_info")
public class GetUserInfoRequest extends CommonRequest {
	 
}
