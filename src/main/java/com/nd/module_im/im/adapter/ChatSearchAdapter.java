/*
 * Backs the message search results list. Results arrive in pages through appendResults, which
 * either replaces the current list or adds to it and then refreshes the list view once. Every item
 * view it creates is also kept in a list so that release can recycle them all, clear the data and
 * drop the context.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_im.im.widget.MessageSearchItemView;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * "搜索消息"界面消息列表的Adapter
 *
 */
public class ChatSearchAdapter extends BaseAdapter {

    private List<ISDPMessage> messages;
    private String searchKey;
    private Context context;

    /**
     * Holds every view this adapter has made, since release must reach them all, not only those on
     * screen.
     */
    private List<MessageSearchItemView> itemViews;


    public ChatSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * 向消息列表中添加消息。
     *
     * @param searchResults 消息列表
     * @param key 搜索的关键字
     * @param isRefresh true表示刷新，false表示加载更多
     */
    public void appendResults(@NonNull List<ISDPMessage> searchResults, @NonNull String key, boolean isRefresh){
        searchKey = key;
        if(messages == null){
            messages = new ArrayList<>();
        }
        if(isRefresh){
            // Clears without notifying, so the list view gets only the single refresh after the
            // new results are added.
            clearMessages(false);
        }
        messages.addAll(searchResults);
        notifyDataSetChanged();
    }

    /**
     * 清除所有消息。
     */
    public void clearMessages(boolean isNeedRefresh){
        if(messages != null){
            messages.clear();
        }
        if(isNeedRefresh){
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, and any position once release has dropped the list, give null
        // rather than throwing.
        return (position >= 0 && position < getCount()) ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageSearchItemView itemView = (MessageSearchItemView) convertView;
        if (itemView == null) {
            itemView = new MessageSearchItemView(context);
            if(itemViews == null){
                itemViews = new ArrayList<>();
            }
            itemViews.add(itemView);
        }
        // Each row is bound with the current key, so it can show the message against the term
        // searched for.
        itemView.bind(messages.get(position), searchKey);
        return itemView;
    }


    /**
     * 资源回收
     */
    public void release(){
        // After release the adapter has no context and an empty count; a later appendResults
        // starts a new message list, but views made from then on need a context again.
        context = null;
        if(messages != null){
            messages.clear();
            messages = null;
        }
        if(itemViews != null){
            for (MessageSearchItemView itemView : itemViews) {
                itemView.recycle();
            }
            itemViews.clear();
        }
        searchKey = null;
    }

}
