/*
 * Holds a count and a list of MicroCourseInfo items. When unset it reports count 0 and a null
 * list, so the list needs a null check before iteration.
 */
package com.nd.android.slp.teacher.net.response;

import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import java.util.List;

public class MicroCourseResponse {

    private int count;

    private List<MicroCourseInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MicroCourseInfo> getItems() {
        return items;
    }

    public void setItems(List<MicroCourseInfo> items) {
        this.items = items;
    }
}
