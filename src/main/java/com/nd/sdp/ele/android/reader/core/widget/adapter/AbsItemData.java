package com.nd.sdp.ele.android.reader.core.widget.adapter;

/**
 * The data an adapter shows: a wrapped object that gives a count and an item at a position.
 */
public abstract class AbsItemData<T> {

    private final T data;

    public AbsItemData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }

    public abstract int getCount();

    public abstract Object getItem(int position);
}
