/*
 * Holds one person hit for the search list and renders it. A uid keys the avatar, the row and the
 * avatar click; beside it sit a display name, an optional employee code shown next to the name,
 * and an optional department line used as the subtitle. Instances come from a friend, a cached
 * user or a bare uid through the static factories, which feed a Builder. The name, code and
 * department can later be overwritten in place, and each bind reads the current values.
 */
package com.nd.module_im.search_v2.pojo;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 用于显示搜索的一个结果条目
 */
public class PersonResult extends BaseResult implements View.OnClickListener {


    private final String mUid;
    private final String mConvId;
    /**
     * These three are not final, unlike uid and conversation id, because the append methods below
     * overwrite them after construction.
     */
    private String mNickname;
    private String mOrgCode;
    private String mNodeName;

    /**
     * @param builder builder
     */
    private PersonResult(Builder builder) {
        this.mUid= builder.uid;
        this.mNickname= builder.nickname;
        this.mOrgCode =builder.orgCode;
        this.mNodeName = builder.nodeName;
        this.mConvId= builder.convId;
        this.mMatchTypes =builder.matchTypes;
    }


    public String getConvId() {
        return mConvId;
    }

    public String getUid() {
        return mUid;
    }

    public String getNickname() {
        return mNickname;
    }

    @Override
    public void setAvatar(ImageView iv) {
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, mUid, iv, true);
        iv.setOnClickListener(this);
    }

    @Override
    public void setMainTitle(TextView tv) {
        // The code is shown only when it is present and the collaboration flag is on; otherwise
        // the plain name is set with no markup.
        boolean showOrgCode = !TextUtils.isEmpty(mOrgCode) && ImFeatureConfig.getCollaborationVisible();
        if (showOrgCode) {
            // getColor returns an ARGB int; masking with 0xFFFFFF drops the alpha so the format
            // yields six hex digits, e.g. 0xFF757575 becomes "#757575" for the font tag.
            String gray = String.format("#%06X",
                    0xFFFFFF & tv.getResources().getColor(ResourceIds.ColorResources.common_text_color_secondary));
            // Both branches escape the name and code before inserting them into the markup, so
            // characters like < or & in a name are shown literally rather than parsed. In
            // right-to-left layouts the parenthesised code comes first.
            if (OrgTreeHelper.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                tv.setText(Html.fromHtml(String.format("<font color='%s'>(%s)</font> %s", gray, TextUtils.htmlEncode(mOrgCode), TextUtils.htmlEncode(String.valueOf(mNickname)))),
                        TextView.BufferType.SPANNABLE);
            } else {
                tv.setText(Html.fromHtml(String.format("%s <font color='%s'>(%s)</font>", TextUtils.htmlEncode(String.valueOf(mNickname)), gray, TextUtils.htmlEncode(mOrgCode))),
                        TextView.BufferType.SPANNABLE);
            }
        } else {
            tv.setText(mNickname);
        }
    }

    @Override
    public void setSubTitle(TextView tv) {
        // A null or empty department hides the subtitle; VISIBLE is set explicitly otherwise
        // because an earlier bind on the same view may have set GONE.
        if (TextUtils.isEmpty(mNodeName)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(mNodeName);
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getKey() {
        return mUid;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, getKey(), v.getContext());
    }

    /**
     * 从本地好友构造一个result
     *
     * @param friend friend
     * @return PersonResult
     */
    public static PersonResult fromFriend(Friend friend) {
        // The friend uri is parsed as a long to look up the cached user, so a non-numeric uri
        // throws NumberFormatException. A cache miss leaves the code and department null, which
        // hides both.
        User user = User.getUserInfoFromCache(Long.parseLong(friend.getUri()));

        String orgCode = null, nodeName = null;
        if (user != null) {
            Map<String, Object> orgExInfo = user.getOrgExInfo();
            if (orgExInfo != null) {
                orgCode = (String) orgExInfo.get("org_user_code");
                nodeName = (String) orgExInfo.get("node_name");
            }
        }

        return new PersonResult.Builder(friend.getUri())
                .setConvId(friend.getConvId())
                .setNickname(friend.getRemarkName())
                .setOrgCode(orgCode)
                .setNodeName(nodeName)
                .build();
    }

    /**
     * Empty strings give a row with a blank title, no code, no subtitle and a null conversation
     * id.
     */
    public static PersonResult fromUid(long uid) {
        return new PersonResult.Builder(String.valueOf(uid))
                .setNickname("")
                .setOrgCode("")
                .setNodeName("")
                .build();
    }

    public static PersonResult fromUser(User user, MatchTypes matchTypes) {
        // Code and department come from the org extra info map and stay null when that map is
        // absent. The name comes from UserInfoUtils, and no conversation id is set.
        String orgCode = user.getOrgExInfo() != null ? (String) user.getOrgExInfo().get("org_user_code") : null;
        Map<String, Object> orgExInfo = user.getOrgExInfo();
        String nodeName = null;
        if (orgExInfo != null) {
            nodeName = (String) orgExInfo.get("node_name");
        }
        String nickName = UserInfoUtils.getDisplayName(user);
        return new PersonResult.Builder(String.valueOf(user.getUid()))
                .setNickname(nickName)
                .setOrgCode(orgCode)
                .setNodeName(nodeName)
                .setMatchTypes(matchTypes)
                .build();
    }

    /**
     * 追加工号
     * @param orgCode orgCode
     */
    public void appendOrgCode(String orgCode) {
        // Overwrites the code; null or empty hides it in setMainTitle on the next bind.
        this.mOrgCode = orgCode;
    }

    /**
     * 追加名字
     * @param nickname nickname
     */
    public void appendNickname(String nickname) {
        this.mNickname = nickname;
    }

    /**
     * 追加部门描述
     * @param nodeName nodeName
     */
    public void appendNodeName(String nodeName) {
        this.mNodeName = nodeName;
    }

    /**
     * Only uid is required, through the constructor; every other field stays null unless its
     * setter is called before build.
     */
    public static final class Builder {
        private String uid;
        private String nickname;
        private String orgCode;
        private String nodeName;
        private String convId;
        private MatchTypes matchTypes;

        public Builder(String uid) {
            this.uid = uid;
        }

        public Builder setNickname(String val) {
            nickname = val;
            return this;
        }

        public Builder setOrgCode(String val) {
            orgCode = val;
            return this;
        }

        public Builder setNodeName(String val) {
            nodeName = val;
            return this;
        }

        public Builder setConvId(String val) {
            convId = val;
            return this;
        }

        public Builder setMatchTypes(MatchTypes val) {
            matchTypes = val;
            return this;
        }

        public PersonResult build() {
            return new PersonResult(this);
        }
    }
}
