/*
 * Extends ArrayList with synchronized versions of add, remove, contains, addAll and clear; the
 * other inherited methods take no lock.
 */
package nd.sdp.android.im.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A list that may be added to and walked from several threads: iterate over snapshot(). */
public class SyncArrayList<T> extends ArrayList<T> {
    @Override
    public synchronized boolean add(T t) {
        return super.add(t);
    }

    @Override
    public synchronized boolean remove(Object o) {
        return super.remove(o);
    }

    @Override
    public synchronized boolean contains(Object o) {
        return super.contains(o);
    }

    @Override
    public synchronized boolean addAll(Collection<? extends T> c) {
        return super.addAll(c);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    /**
     * Copies under the list's lock, so callers can iterate the copy while other threads add or
     * remove.
     */
    public synchronized List<T> snapshot() {
        return new ArrayList<T>(this);
    }
}
