/*
 * Wraps a list of CollectionItemInfo, which stays null until setItems runs.
 */
package com.nd.android.slp.teacher.entity;

import java.util.List;

public class CollectionInfo {

    private List<CollectionItemInfo> items;

    public List<CollectionItemInfo> getItems() {
        return items;
    }

    public void setItems(List<CollectionItemInfo> items) {
        this.items = items;
    }
}
