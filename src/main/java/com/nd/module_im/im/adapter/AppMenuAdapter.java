/*
 * Supplies grid cells for a bottom chat menu from a list of menu items, drawing each as a
 * BottomMenuItemView. The count is fixed once a list exists, so positions past the list's end
 * still produce a cell, but an empty one.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_im.im.widget.chat_bottom.BottomMenuItemView;
import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;

import java.util.List;

public class AppMenuAdapter extends BaseAdapter {
    private List<ChatMenuItem> apps;
    private Context context;

    public AppMenuAdapter(Context context, List<ChatMenuItem>currentApplist) {
        this.context = context;
        this.apps = currentApplist;
    }

    @Override
    public int getCount() {
        // Reports eight cells whenever the list is not null, whatever its size; with three items,
        // positions 3 to 7 get blank views.
        return apps == null ? 0 : 8;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the list end give null rather than throwing.
        return apps == null || position >= apps.size() ? null : apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BottomMenuItemView view = (BottomMenuItemView) convertView;
        if (view == null) {
            view = new BottomMenuItemView(context);
        }
        // Guards the list lookup for the extra blank positions that getCount reports.
        if (position < apps.size()) {
            ChatMenuItem app = apps.get(position);
            // An item whose icon id is zero leaves the cell without content; a recycled view may
            // still show what it was last given.
            if (app.getIcon() != 0) {
                view.setContent(app.getTitle(context), app.getIcon());
            }
        }
        return view;
    }
}
