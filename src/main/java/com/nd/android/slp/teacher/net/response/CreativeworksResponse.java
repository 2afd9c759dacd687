/*
 * Pairs a count with a list of CreativeworkSummaryInfo items. Neither value is checked, so count
 * can differ from items.size() and items can be null.
 */
package com.nd.android.slp.teacher.net.response;

import com.nd.android.slp.teacher.entity.creativework.CreativeworkSummaryInfo;
import java.util.List;

public class CreativeworksResponse {

    private int count;

    private List<CreativeworkSummaryInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CreativeworkSummaryInfo> getItems() {
        return items;
    }

    public void setItems(List<CreativeworkSummaryInfo> items) {
        this.items = items;
    }
}
