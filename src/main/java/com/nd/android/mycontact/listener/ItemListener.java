package com.nd.android.mycontact.listener;

import java.util.List;

/**
 * Callback for clicking and checking items by id, and for testing whether the limit blocks an id.
 */
public interface ItemListener {
    void onItemClicked(long id);

    void onItemChecked(long id, boolean checked);

    boolean isOverLimit(List<Long> ids, long id);
}
