/*
 * Process-wide holder for the image folders found by a search. The search service enqueues one
 * SortedMediaFiles per folder and then calls notifyObservers; observers read the folders back
 * through drainPending. The pending queue orders folders by their dirInfo, newest first, and clear
 * empties it at the start of each search.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Observer;
import java.util.concurrent.PriorityBlockingQueue;

class ImageSearchCache {

    private static ImageSearchCache instance;
    private HashSet<Observer> observers;
    private PriorityBlockingQueue<SortedMediaFiles> pending;

    private ImageSearchCache() {
        this.observers = new HashSet<Observer>();
        // 11 is only the starting capacity; the order comes from comparing each folder's dirInfo
        // modification time.
        pending = new PriorityBlockingQueue<SortedMediaFiles>(11, new Comparator(){
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareSorted((SortedMediaFiles)lhs,(SortedMediaFiles)rhs);
            }
            public int compareSorted(SortedMediaFiles lhs, SortedMediaFiles rhs) {
                return lhs.dirInfo.compareByModified(rhs.dirInfo);
            }});
    }

    static {
        instance = new ImageSearchCache();
    }

    public static ImageSearchCache getInstance() {
        return instance;
    }

    public void addObserver(Observer o) {
        observers.add(o);
    }

    public void removeObserver(Observer o) {
        observers.remove(o);
    }

    public void notifyObservers() {
        for (Observer o : observers) {
            // Both arguments are null, so observers only learn that something changed and must
            // fetch the folders through drainPending.
            o.update(null, null);
        }
    }

    public void enqueue(SortedMediaFiles smf) {
        pending.add(smf);
    }

    // returns the entries in order and keeps them queued
    public ArrayList<SortedMediaFiles> drainPending() {
        ArrayList<SortedMediaFiles> list = new ArrayList<SortedMediaFiles>();
        SortedMediaFiles smf = pending.poll();
        while (smf != null) {
            list.add(smf);
            smf = pending.poll();
        }
        for (SortedMediaFiles temp : list) {
            pending.add(temp);
        }
        return list;
    }

    public void clear(){
        pending.clear();
    }

}
