/*
 * Backs a list of blocked user ids: each row shows the avatar and a name looked up asynchronously
 * from the contact cache, plus a delete button while delete mode is on. The caller supplies the
 * ids with setBlackList, which does not refresh the list by itself, and a delete listener that
 * reads the tapped id from the button's tag. Each row holds at most one live name lookup. Every
 * lookup is also kept in a shared composite, so releaseSubscriptions can cancel them all in one
 * call.
 */
package com.nd.module_im.friend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BlacklistAdapter extends BaseAdapter {

    /**
     * Ids shown, in order; null counts as an empty list. The caller's list object is kept, so
     * changes to it show after notifyDataSetChanged.
     */
    private List<String> blackList;
    private boolean deleteMode = false;
    private View.OnClickListener deleteClickListener;

    // 收集所有订阅，以便统一释放
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BlacklistAdapter() {
    }

    /**
     * Redraws every row so the delete buttons appear or hide at once.
     */
    public void setDeleteMode(boolean mode) {
        this.deleteMode = mode;
        notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        deleteClickListener = listener;
    }

    public void setBlackList(List<String> blacklist) {
        this.blackList = blacklist;
    }

    @Override
    public int getCount() {
        return blackList != null ? blackList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when there is no list or the position is out of range;
        // with 3 ids, positions 0 to 2 give ids while -1 or 3 give null.
        return blackList != null && position > -1 && position < blackList.size() ? blackList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached per row view; subscription is the name lookup currently feeding nameView, so a
     * recycled row can cancel it.
     */
    private static class ViewHolder {
        TextView nameView;
        ImageView deleteButton;
        ImageView avatar;
        Subscription subscription;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), ResourceIds.LayoutRes2.im_chat_blacklist_manager_item, null);
            holder.nameView = (TextView) convertView.findViewById(ResourceIds.IdRes2.tv_blacklist_name);
            holder.deleteButton = (ImageView) convertView.findViewById(ResourceIds.IdRes2.iv_delete_blacklist);
            holder.avatar = (ImageView) convertView.findViewById(ResourceIds.IdRes2.iv_face);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String uid = blackList.get(position);

        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, uid, holder.avatar, true);

        // The listener is attached only in delete mode, and the uid tag tells it which entry was
        // tapped; in normal mode the button is hidden.
        if (deleteMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setTag(uid);
            holder.deleteButton.setOnClickListener(deleteClickListener);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // A recycled row may still be waiting on the name of the id it showed before; cancelling
        // it stops a late result from overwriting this row's name.
        if (holder.subscription != null) {
            holder.subscription.unsubscribe();
            subscriptions.remove(holder.subscription);
        }

        final String uri = uid;
        // The name arrives asynchronously, so the row keeps its previous text until onNext or
        // onError sets it.
        holder.subscription = ContactCacheManager.getInstance().getNameValue(ContactCacheType.USER, uri)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                        subscriptions.remove(holder.subscription);
                        holder.subscription = null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed lookup shows the raw id as the name.
                        subscriptions.remove(holder.subscription);
                        holder.subscription = null;
                        holder.nameView.setText(uri);
                    }

                    @Override
                    public void onNext(CharSequence uriName) {
                        // A null or empty name falls back to the raw id, so the row is never left
                        // blank once a value arrives.
                        String name = uri;
                        if (!TextUtils.isEmpty(uriName)) {
                            name = uriName.toString();
                        }
                        holder.nameView.setText(name);
                    }
                });
        // Also tracked in the composite, so releaseSubscriptions can cancel it along with every
        // other row's lookup.
        subscriptions.add(holder.subscription);

        return convertView;
    }

    /**
     * Cancels every lookup still tracked in the composite.
     */
    public void releaseSubscriptions() {
        subscriptions.unsubscribe();
    }
}
