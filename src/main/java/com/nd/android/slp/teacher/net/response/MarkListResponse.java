/*
 * Holds a count and a list of PaperInfo items. count is a separate int, so it need not equal the
 * number of items held.
 */
package com.nd.android.slp.teacher.net.response;

import com.nd.android.slp.teacher.entity.PaperInfo;
import java.util.List;

public class MarkListResponse {

    private int count;

    private List<PaperInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PaperInfo> getItems() {
        return items;
    }

    public void setItems(List<PaperInfo> items) {
        this.items = items;
    }
}
