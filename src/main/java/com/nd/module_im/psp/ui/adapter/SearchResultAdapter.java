/*
 * Shows public accounts in a RecyclerView, either as a recommendation list (type 0) or as search
 * results. setData stores the list and type; each row shows name, description, app id, auth icon
 * and avatar, opens PspInfoActivity with the whole account on tap, and shows a follow or collect
 * button while the account is not followed. Following goes through
 * OfficialAccountUtils.subscribePsp and, on success, marks the stored account as followed and
 * refreshes the list. updateFollowState applies a follow state reported elsewhere to the matching
 * account by id.
 */
package com.nd.module_im.psp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.module_im.im.widget.BitmapPreProcessor;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;

/**
 * ClassName: SearchResultAdapter <br/>
 */
public class SearchResultAdapter extends RecyclerView.Adapter{

    private Context context;
    private int listType = 0; //0: 推荐列表， 1：搜索结果
    /**
     * Held by reference; follow changes are written into these account objects themselves.
     */
    private List<OfficialAccountDetail> accounts;
    private DisplayImageOptions imageOptions;

    public SearchResultAdapter(Context context) {
        this.context = context;

        // Loading, empty and failed images all use the same default circle drawable, images are
        // cached in memory but not on disk, and each bitmap passes through BitmapPreProcessor.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.im_psp_default_circle)
                .showImageForEmptyUri(R.drawable.im_psp_default_circle)
                .showImageOnFail(R.drawable.im_psp_default_circle)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .preProcessor(new BitmapPreProcessor())
                .build();
    }
    /**
     * No notify call is made here, so the caller must refresh the adapter after changing data.
     */
    public void setData(List<OfficialAccountDetail> pspList, int type) {
        this.accounts = pspList;
        listType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchHolder)holder, position);
    }

    public SearchHolder inflateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.im_psp_search_list_item, parent, false);

        return new SearchHolder(view);
    }

    public void bindHolder(final SearchHolder holder, int position) {
        final OfficialAccountDetail pspinfo = accounts.get(position);
        // A null entry leaves the holder untouched.
        if (pspinfo != null) {

            if(TextUtils.isEmpty(pspinfo.getPsp_name())){
                holder.nameView.setText(pspinfo.getPsp_id() + "");
            }else{
                holder.nameView.setText(pspinfo.getPsp_name());
            }

            holder.descView.setText(pspinfo.getDescription());
            // This view shows the app id formatted through im_psp_oa_id.
            holder.followCountView.setText(context.getString(R.string.im_psp_oa_id, pspinfo.getApp_id()));

            if (pspinfo.getIs_auth() == 1){
                // The auth icon is set as the name's right compound drawable; the other branch
                // clears it because holders are recycled between accounts.
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.im_psp_auth_public,0);
            }
            else{
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pspinfo == null){
                        return;
                    }
                    // Only taps in the recommendation list report the IM_public_search event
                    // before opening the detail page.
                    if(listType == 0){
                        EventAspect.triggerEvent("IM_public_search", "\u63A8\u8350"); //推荐
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The whole account is passed as a Serializable under psp_info_data rather
                    // than only its URI.
                    bundle.putSerializable("psp_info_data", pspinfo);
                    intent.putExtras(bundle);
                    intent.setClass(v.getContext(), PspInfoActivity.class);

                    v.getContext().startActivity(intent);
                }
            });

            AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, pspinfo.getUri() + "", holder.logoView, true, imageOptions);

            // Only UN_FOLLOWED shows the button; every other state hides it, and setting
            // visibility in both branches keeps recycled rows correct.
            if (pspinfo.getIsFollowed() == OfficialAccountDetail.IS_FOLLOWED.UN_FOLLOWED) {
                //未关注
                holder.recommendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        followAccount(view, pspinfo);
                    }
                });
                // Type ENT, compared case-insensitively, gets the collect label; all other types
                // get follow.
                if ("ENT".equalsIgnoreCase(pspinfo.getType())) {
                    holder.recommendButton.setText(R.string.im_psp_collect);
                } else {
                    holder.recommendButton.setText(R.string.im_psp_follow);
                }
                holder.recommendButton.setVisibility(View.VISIBLE);
            } else {
                holder.recommendButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Guards against a null view or account.
     */
    private void followAccount(View view, final OfficialAccountDetail pspinfo) {
        if (view == null || pspinfo == null) {
            return;
        }

        //订阅psp
        Observable<OfficialAccountDetail> subObservable = OfficialAccountUtils.subscribePsp(pspinfo.getPsp_id(), pspinfo.getType());
        // No scheduler is set here, so the callbacks run on whatever thread the observable from
        // subscribePsp delivers on.
        subObservable.subscribe(new Subscriber<OfficialAccountDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The error's message text is shown directly as the toast.
                ToastUtils.showToast(view.getContext(), e.getMessage());
            }

            @Override
            public void onNext(OfficialAccountDetail officialAccountDetail) {
                onFollowSuccess(officialAccountDetail);
            }

            public void onFollowSuccess(OfficialAccountDetail officialAccountDetail) {
                ToastUtils.showToast(view.getContext(),
                        OfficialAccountUtils.buildPspToast(true, pspinfo.getType(), true));
                //关注成功之后更新公号的关注状态
                pspinfo.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.FOLLOWED);
                // The whole list is refreshed so the rebound row sees the FOLLOWED state and hides
                // its button.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so ids follow the current order of the list.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return accounts == null ? 0 : accounts.size();
    }

    public void updateFollowState(OfficialAccountDetail acc) {
        // Nothing happens for a null account or an empty or null list.
        if(acc == null || accounts == null || accounts.size() <= 0){
            return;
        }

        // Accounts are matched by psp id and only the first match is updated. Example: for ids [3,
        // 7, 9] and acc with id 7, index 1 gets acc's follow state, the list is refreshed and the
        // loop stops.
        for(int i = 0; i < accounts.size(); ++i){
            if(accounts.get(i).getPsp_id() == acc.getPsp_id()){
                accounts.get(i).setIsFollowed(acc.getIsFollowed());
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Looks up the row's views once per holder so binding only sets content.
     */
    static class SearchHolder extends RecyclerView.ViewHolder {

        ImageView logoView;
        TextView nameView;
        TextView descView;
        TextView followCountView;
        Button recommendButton;

        public SearchHolder(View itemView) {
            super(itemView);

            logoView = (ImageView)itemView.findViewById(R.id.logo_imgv);
            nameView = (TextView)itemView.findViewById(R.id.name_tv);
            descView = (TextView)itemView.findViewById(R.id.psp_desc);
            followCountView = (TextView)itemView.findViewById(R.id.num_follow_tv);
            recommendButton = (Button)itemView.findViewById(R.id.btn_psp_recommend_follow);
        }
    }
}
