package com.nd.android.mycontact.listener;

import java.util.List;

/**
 * Callback for clicking and checking items by id, and for testing whether an id is in a list.
 */
public interface ItemListener {
    void onItemClicked(long id);

    void onItemChecked(long id, boolean checked);

    boolean containsItem(List<Long> ids, long id);
}
