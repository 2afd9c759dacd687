/*
 * Holds one agent conversation's entity, id, conversation id and name, and shows them in a search
 * row. The avatar comes from AvatarManger by entity and id, the name is the title, and the
 * subtitle is hidden.
 */
package com.nd.module_im.search_v2.pojo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.utils.MatchTypes;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Search row for one agent (app, friend, group or official account agent) conversation.
 */
public class AgentResult extends BaseResult {

    private final MessageEntity mEntity;
    private final String mAid;
    private final String mConvId;
    private final String mName;

    /**
     * Creation goes through here; the constructor is protected so subclasses such as PspResult can
     * pass their own entity.
     */
    public static AgentResult newInstance(MessageEntity entity, String aid, String convId, String name, MatchTypes matchTypes) {
        return new AgentResult(entity, aid, convId, name, matchTypes);
    }

    protected AgentResult(MessageEntity entity, String aid, String convId, String name, MatchTypes matchTypes) {
        mEntity = entity;
        mAid = aid;
        mConvId = convId;
        mName = name;
        // Null is allowed; BaseResult then reports NO_MATCH.
        mMatchTypes = matchTypes;
    }

    public String getAid() {
        return mAid;
    }

    public String getConvId() {
        return mConvId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Keying by the agent id makes two rows of the same class with one id equal under
     * BaseResult.equals.
     */
    @Override
    public String getKey() {
        return mAid;
    }

    @Override
    public void setAvatar(ImageView iv) {
        AvatarManger.instance.displayAvatar(mEntity, mAid, iv, true);
    }

    @Override
    public void setMainTitle(TextView tv) {
        tv.setText(mName);
    }

    @Override
    public void setSubTitle(TextView tv) {
        // Agent rows never show a subtitle.
        tv.setVisibility(View.GONE);
    }
}
