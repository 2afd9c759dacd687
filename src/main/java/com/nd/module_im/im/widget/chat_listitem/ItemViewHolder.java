/*
 * Wraps a chat list row so that it spans the parent's width and takes its content's height,
 * creating margin layout params when the view has none yet.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 消息列表子Item的ViewHolder，使Item宽度填满父布局，高度随内容
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
        // Existing params must be MarginLayoutParams or a subclass; any other type makes this cast
        // throw ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();

        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);

            itemView.setLayoutParams(params);
        } else {
            params.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
            params.height = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
        }
    }
}
