package com.nd.module_im.search_v2.pojo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.utils.MatchTypes;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Search row for one official account, keyed by its uri.
 */
public class PspResult extends BaseResult {

    private final String mUri;
    private final String mName;
    private final String mConvId;

    public static PspResult newInstance(String uri, String name, String convId, MatchTypes matchTypes) {
        return new PspResult(uri, name, convId, matchTypes);
    }

    private PspResult(String uri, String name, String convId, MatchTypes matchTypes) {
        mUri = uri;
        mName = name;
        mConvId = convId;
        mMatchTypes = matchTypes;
    }

    public String getUri() {
        return mUri;
    }

    public String getName() {
        return mName;
    }

    public String getConvId() {
        return mConvId;
    }

    @Override
    public String getKey() {
        return mUri;
    }

    @Override
    public void setAvatar(ImageView iv) {
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, mUri, iv, true);
    }

    @Override
    public void setMainTitle(TextView tv) {
        tv.setText(mName);
    }

    @Override
    public void setSubTitle(TextView tv) {
        tv.setVisibility(View.GONE);
    }
}
