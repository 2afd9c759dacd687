/*
 * Adapts a quick-reply list for display and tracks which rows the user has checked, by position.
 * Toggling a row refreshes the list at once, while the item state chosen by setItemState is passed
 * to every row as it is drawn. Checked positions are not changed when the replies are replaced,
 * and clearChecked does not refresh the view.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复Adapter
 */
public class QuickReplyAdapter extends BaseAdapter{
    private QuickReplyList replies;
    private Context context;
    /**
     * Positions, not replies, are stored, so after setReplies the same indexes stay checked
     * against the new list.
     */
    private List<Integer> checkedPositions = new ArrayList<Integer>();
    private QuickReplayItemView.ITEM_STATE itemState;

    public QuickReplyAdapter(Context context, QuickReplyList pList) {
        this.replies = pList;
        this.context = context;
    }

    public void setReplies(QuickReplyList pLists){
        this.replies = pLists;
    }

    public void toggleChecked(int position) {
        if(checkedPositions == null){
            checkedPositions = new ArrayList<>();
        }
        if(checkedPositions.contains(position)){
            // The cast makes this remove the matching value rather than the entry at that index;
            // remove(position) would drop the wrong entry or throw.
            checkedPositions.remove((Integer) position);
        } else{
            checkedPositions.add(position);
        }
        this.notifyDataSetChanged();
    }

    public void clearChecked(){
        if(checkedPositions != null){
            // Does not refresh the view; the caller must notify for the checks to disappear on
            // screen.
            checkedPositions.clear();
        }
    }

    public List<Integer> getCheckedPositions(){
        // Returns the adapter's own list, so the caller sees later toggles and any change made by
        // the caller changes the adapter's state.
        return this.checkedPositions;
    }

    public void setItemState(QuickReplayItemView.ITEM_STATE itemState) {
        this.itemState = itemState;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Assumes a reply list was given; a null list makes this throw.
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuickReplayItemView itemView = (QuickReplayItemView) convertView;
        if(itemView == null){
            itemView = new QuickReplayItemView(this.context);
        }
        itemView.setReply(this.replies.get(position).getText(), this.itemState);
        // A null position list counts as nothing checked.
        itemView.setItemIsChecked(checkedPositions == null ? false : checkedPositions.contains(position));
        return itemView;
    }
}
