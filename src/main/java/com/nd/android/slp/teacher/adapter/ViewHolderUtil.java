/*
 * Caches child views for each row. The first lookup of an id calls findViewById and stores the
 * result in a SparseArray kept as the row's tag, and later lookups read it back from there.
 */
package com.nd.android.slp.teacher.adapter;

import android.util.SparseArray;
import android.view.View;

/** 列表项控件缓存：控件按 id 存在 convertView 的 tag 里 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be unset or already this SparseArray; any other tag makes this cast
        // throw.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }

    public static View findView(View convertView, int id) {
        return get(convertView, id);
    }
}
