/*
 * Pairs a count with a list of UnittestInfo items. count is stored independently of the list,
 * which stays null until setItems is called.
 */
package com.nd.android.slp.teacher.net.response;

import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import java.util.List;

public class StudentUnittestsResponse {

    private int count;

    private List<UnittestInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<UnittestInfo> getItems() {
        return items;
    }

    public void setItems(List<UnittestInfo> items) {
        this.items = items;
    }
}
