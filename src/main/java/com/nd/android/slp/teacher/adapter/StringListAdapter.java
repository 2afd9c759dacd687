/*
 * Adapts a list of strings to an AdapterView: it inflates the given layout only when no recycled
 * row is supplied and sets the string as that row's text.
 */
package com.nd.android.slp.teacher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** 文字列表：每项一个布局，布局的根控件是 TextView */
public class StringListAdapter extends BaseAdapter {

    private final List<String> data;
    private final int layoutId;

    public StringListAdapter(List<String> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // Null data shows as an empty list, so the list has no rows to ask getItem about.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated against the parent without attaching, so the root gets its
            // layout params; if the root is not a TextView, the cast on the next line throws
            // ClassCastException.
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
