/*
 * Shows recent conversations in a RecyclerView, backed by a sorted list that keeps them in
 * compareTo order. The adapter creates the list with a callback bound to itself, so adding,
 * removing or moving entries through getConversations updates the rows without a separate notify
 * call. Each row is a RecentContactViewHolder, bound either as a full contact or as a placeholder
 * depending on the detail-mode flag.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.SortedViewModelList;
import com.nd.module_im.im.viewmodel.RecentConversation;
import com.nd.module_im.im.widget.RecentContactViewHolder;

/**
 * "最近联系人"界面消息列表的Adapter
 *
 */
public class RecentContactAdapter extends RecyclerView.Adapter {

    // 详情模式
    private boolean detailMode = false;

    /**
     * Used only to inflate row layouts.
     */
    private final Context context;

    private SortedList<RecentConversation> conversations;

    public RecentContactAdapter(Context context) {
        this.context = context;
        conversations = new SortedViewModelList<>(RecentConversation.class, createCallback());
    }

    @NonNull
    private SortedListAdapterCallback<RecentConversation> createCallback() {
        // SortedListAdapterCallback turns each change in the sorted list into the matching notify
        // call on this adapter.
        return new SortedListAdapterCallback<RecentConversation>(this) {
            @Override
            public int compare(RecentConversation o1, RecentConversation o2) {
                return o1.compareTo(o2);
            }

            @Override
            public boolean areItemsTheSame(RecentConversation item1, RecentConversation item2) {
                // Identity and content both use equals, so an equal item is treated as unchanged
                // and its row is not rebound.
                return item1.equals(item2);
            }

            @Override
            public boolean areContentsTheSame(RecentConversation oldItem, RecentConversation newItem1) {
                return oldItem.equals(newItem1);
            }
        };
    }

    /**
     * Callers change the data through this list; the adapter keeps no other copy.
     */
    public SortedList<RecentConversation> getConversations() {
        return conversations;
    }

    public RecentContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.im_chat_listitem_recentcontact, parent, false);
        return new RecentContactViewHolder(convertView);
    }

    public void bindViewHolder(RecentContactViewHolder holder, int position) {
        RecentConversation conversation = conversations.get(position);
        // The flag starts false and has no setter here, so rows are bound as full contacts unless
        // it is changed.
        if (detailMode) {
            holder.bindPlaceholder(conversation);
        } else {
            holder.bindContact(conversation);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The null check only matters if the list could be unset; the constructor always creates
        // it.
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecentContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createContactViewHolder(viewGroup, viewType);
    }
}
