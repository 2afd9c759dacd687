/*
 * Grid cell for one official account, showing its avatar, its name or id, an auth badge and a
 * cancelled label. Tapping the cell opens a chat with that account. setData fills the views and
 * supplies the data the click uses, so a tap before setData does nothing.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PspItemView extends LinearLayout {

    private OfficialAccountDetail data;
    private Context context;

    private ImageView avatarView;
    private TextView nameView;
    private TextView dismissedView;
    private ImageView authBadge;

    public PspItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Redundant with the assignment in initViews; the one-argument constructor relies on
        // initViews alone.
        this.context = context;
    }

    public PspItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflated into this layout. The click listener goes on the returned root, which is this
        // view itself because the layout is attached.
        View mLayoutView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.im_psp_gridlist_item, this, true);
        avatarView = (ImageView) mLayoutView.findViewById(ResourceIds.IdRes2.psp_icon);
        authBadge = (ImageView) mLayoutView.findViewById(ResourceIds.IdRes2.psp_auth_public);
        nameView = (TextView) mLayoutView.findViewById(ResourceIds.IdRes2.psp_name);
        dismissedView = (TextView) mLayoutView.findViewById(ResourceIds.IdRes2.tvDismissed);
        mLayoutView.setOnClickListener(clickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (data != null) {
                // The numeric uri is turned into a String by concatenating it with "".
                Intent intent = ChatLaunchUtils.createChatIntent(PspItemView.this.getContext(), data.getUri() + "", data.getConv_id(),
                        data.getPsp_name(), ChatFragment_Psp.class);
                context.startActivity(intent);
            }
        }
    };

    public void setData(OfficialAccountDetail pspinfo) {
        this.data = pspinfo;
        // With no name, the id is shown and the text color and cancelled label are left as they
        // were, which matters when a cell is reused for another account.
        if (TextUtils.isEmpty(pspinfo.getPsp_name())) {
            nameView.setText(pspinfo.getPsp_id() + "");
        } else {
            // A "CANCELLED" status grays the name and shows the label. Otherwise the label is
            // INVISIBLE, not GONE, so it keeps its space in the layout.
            if ("CANCELLED".equals(this.data.getStatus())) {
                nameView.setTextColor(0xffbababa);
                dismissedView.setVisibility(View.VISIBLE);
            } else {
                nameView.setTextColor(0xff000000);
                dismissedView.setVisibility(View.INVISIBLE);
            }
            nameView.setText(pspinfo.getPsp_name());
        }
        nameView.setVisibility(View.VISIBLE);

        int auth = pspinfo.getIs_auth();
        // Only the value 1 shows the badge; any other value hides it and frees its space.
        if (auth == 1) {
            authBadge.setVisibility(View.VISIBLE);
        } else {
            authBadge.setVisibility(View.GONE);
        }

        // The avatar is looked up by the account uri as a public-number entity.
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, pspinfo.getUri() + "", avatarView, true);
    }

    public OfficialAccountDetail getData() {
        return data;
    }
}
