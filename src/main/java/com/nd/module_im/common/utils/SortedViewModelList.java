/*
 * Extends the support SortedList so that its add and addAll overrides become add-or-update. If the
 * callback reports an item as the same as an existing one, only its sort key is copied onto the
 * existing entry, which is then repositioned. An item with no match is inserted normally. The
 * batch methods all go through addOrUpdate one item at a time.
 */
package com.nd.module_im.common.utils;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.viewmodel.RecentConversation;

import java.util.Collection;

/**
 * 用来管理有序集合<br/>
 *
 * 该实现要求SortedList持有的Object必须实现：<br/>
 * 1.{@link RecentConversation#getSortKey()}<br/>
 * 2.{@link RecentConversation#setSortKey(String)}<br/>
 *
 */
public class SortedViewModelList<T extends RecentConversation> extends SortedList {
    protected Callback<T> callback;

    public SortedViewModelList(Class klass, Callback callback, int initialCapacity) {
        super(klass, callback, initialCapacity);
        this.callback = callback;
    }

    public SortedViewModelList(Class klass, Callback callback) {
        super(klass, callback);
        this.callback = callback;
    }

    /**
     * 添加
     * @see #addOrUpdate(RecentConversation)
     */
    @Override
    public int add(Object item) {
        return addOrUpdate((T) item);
    }

    /**
     * 批量添加
     * @see #addOrUpdateAll(RecentConversation[])
     */
    @Override
    public void addAll(Object[] items) {
        addOrUpdateAll((T[]) items);
    }

    /**
     * 批量添加
     * @see #addOrUpdateAll(RecentConversation[], boolean)
     */
    @Override
    public void addAll(Object[] items, boolean mayModifyInput) {
        addOrUpdateAll((T[]) items, mayModifyInput);
    }

    /**
     * 添加或者更新，若是该数据对象已经存在则尝试更新之；若是不存在则尝试添加<br/>
     * @param item
     * @return item的index
     */
    public int addOrUpdate(T item) {
        // Scans linearly with callback.areItemsTheSame, so each call costs up to size()
        // comparisons before any insertion.
        int index = 0;
        while (index < size()) {
            T existItem = (T) get(index);
            if (callback.areItemsTheSame(existItem, item)) {
                // 如果该会话不在最新时间，那么更新它
                if (!item.getSortKey().equals(existItem.getSortKey())) {
                    existItem.setSortKey(item.getSortKey());
                    recalculatePositionOfItemAt(index);
                    // The index is looked up again because recalculating the position may have
                    // moved the entry.
                    index = indexOf(item);
                }

                return index;
            } else {
                index++;
            }
        }

        // With no match this is a normal SortedList insertion, and its returned index is passed
        // on.
        return super.add(item);
    }

    /**
     * 批量添加更新
     * @see #addOrUpdate(RecentConversation)
     *
     * @param items
     * @param mayModifyInput
     */
    public void addOrUpdateAll(T[] items, boolean mayModifyInput) {
        // Items are handled one at a time, each with its own scan and insertion.
        for (T item : items) {
            addOrUpdate(item);
        }
    }

    /**
     * 批量添加更新
     * @see #addOrUpdate(RecentConversation)
     *
     * @param items
     */
    public void addOrUpdateAll(T... items) {
        for (T item : items) {
            addOrUpdate(item);
        }
    }

    /**
     * 批量添加
     * @see #addOrUpdateAll(T[], boolean)
     */
    @Override
    public void addAll(Collection items) {
        for (Object o : items) {
            addOrUpdate((T) o);
        }
    }
}
