/*
 * Adds filtering to the pinned-header adapter. An android.widget.Filter collects the items from
 * getOriginalItems that pass matchesFilter, and getItem and getCount read that filtered list when
 * one is set, or the original list when it is not. A null or empty constraint clears the filtered
 * list, which brings back the originals. Filter runs performFiltering on a worker thread and
 * publishResults on the UI thread, where filteredItems is swapped and the list is notified.
 */
package com.nd.module_im.common.widget.pinnedListView;

import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableSectionAdapter<T> extends ConfigurablePinnedHeaderAdapter
        implements Filterable {

    private final Filter filter = new Filter() {
        // The constraint from the previous publish, used to skip redundant refreshes when the
        // filter is cleared again.
        CharSequence lastConstraint = null;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = null;
            // A null result stands for "no filter" and is passed through to publishResults.
            if (constraint == null || constraint.length() == 0) {
                results = null;
            } else {
                ArrayList<T> newFilterArray = new ArrayList<T>();
                results = new FilterResults();
                // This runs on the filter's worker thread, so getOriginalItems and matchesFilter
                // are called off the UI thread.
                for (T item : getOriginalItems()) {
                    if (matchesFilter(item, constraint)) {
                        newFilterArray.add(item);
                    }
                }
                results.values = newFilterArray;
                results.count = newFilterArray.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredItems = results == null ? null : (ArrayList<T>) results.values;
            // The list is notified when the constraint text changes or new filtered items are
            // published.
            boolean needRefresh = !TextUtils.equals(constraint, lastConstraint) || results != null;
            lastConstraint = constraint == null ? null : constraint;
            // Example: clearing the text twice in a row refreshes the first time ("ab" to "") but
            // not the second, because the results are null and the constraint is unchanged.
            if(needRefresh){
                notifyDataSetChanged();
            }
        }
    };

    private ArrayList<T> filteredItems;

    @Override
    public Filter getFilter() {
        return filter;
    }

    public abstract boolean matchesFilter(T item, CharSequence filterString);

    public abstract List<T> getOriginalItems();

    @Override
    public T getItem(int position) {
        Object item = null;
        // A negative or out-of-range position yields null instead of throwing.
        if (position >= 0) {
            ArrayList<T> listCopy = getFilteredItems();
            if (listCopy != null) {
                if (position < listCopy.size()) {
                    item = listCopy.get(position);
                }
            } else {
                List<T> originalList = getOriginalItems();
                if (position < originalList.size()) {
                    item = originalList.get(position);
                }
            }
        }

        // Unchecked cast back to the element type.
        return (T) item;
    }

    @Override
    public int getCount() {
        ArrayList<T> listCopy = getFilteredItems();
        int sz;
        if (listCopy != null) {
            sz = listCopy.size();
        } else {
            List<T> originalList = getOriginalItems();
            // A null original list counts as empty.
            sz = originalList == null ? 0 : originalList.size();
        }

        return sz;
    }

    private ArrayList<T> getFilteredItems() {
        return filteredItems;
    }

}
