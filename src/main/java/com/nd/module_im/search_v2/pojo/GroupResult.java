/*
 * Describes one group hit in the search list and binds it to a row. The avatar loads by group id
 * and opens that group's profile when tapped. The title shows the name with tags derived from the
 * same id, and the subtitle is always hidden. The id also serves as the row key.
 */
package com.nd.module_im.search_v2.pojo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.util.GroupDisplayUtils;
import com.nd.module_im.search_v2.utils.MatchTypes;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class GroupResult extends BaseResult implements View.OnClickListener {

    private final String mGid;
    private final String mConvId;
    private final String mName;

    public String getConvId() {
        return mConvId;
    }

    public String getGid() {
        return mGid;
    }

    public String getName() {
        return mName;
    }

    public static GroupResult newInstance(String gid, String convId, String name, MatchTypes matchTypes) {
        return new GroupResult(gid, convId, name, matchTypes);
    }

    private GroupResult(String gid, String convId, String name, MatchTypes matchTypes) {
        this.mGid = gid;
        this.mConvId = convId;
        this.mName = name;
        this.mMatchTypes = matchTypes;
    }

    @Override
    public void setAvatar(ImageView iv) {
        // Registering this object makes an avatar tap call onClick, which reuses the same group id
        // through getKey.
        AvatarManger.instance.displayAvatar(MessageEntity.GROUP, mGid, iv, true);
        iv.setOnClickListener(this);
    }

    @Override
    public void setMainTitle(TextView tv) {
        tv.setText(GroupDisplayUtils.prependGroupTagsByGid(mName, mGid));
    }

    @Override
    public void setSubTitle(TextView tv) {
        // Groups carry no secondary line, so the subtitle view is hidden each time a row is bound.
        tv.setVisibility(View.GONE);
    }

    @Override
    public String getKey() {
        return mGid;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.GROUP, getKey(), v.getContext());
    }
}
