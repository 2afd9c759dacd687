/*
 * Keeps an ordered list of items and tests membership with the subclass's matches rule instead of
 * equals; snapshot returns a copy, so changes to the returned list do not reach the stored one.
 */
package com.nd.module_emotion.smiley.sdk.manager.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class ItemList<T> {
    private LinkedList<T> items = new LinkedList<>();

    public boolean contains(T item) {
        Iterator<T> it = this.items.iterator();

        while(it.hasNext()) {
            T t = it.next();
            // Null entries are skipped, so matches never gets a null first argument.
            if (t != null && this.matches(t, item)) {
                return true;
            }
        }

        return false;
    }

    public List<T> snapshot() {
        return new ArrayList<>(this.items);
    }

    public abstract boolean matches(T first, T second);
}
