/*
 * Wraps a count beside a list of LearningTaskInfo items. The setters store what they get, so a
 * null list stays null and count is not derived from it.
 */
package com.nd.android.slp.teacher.net.response;

import com.nd.android.slp.teacher.entity.service.LearningTaskInfo;
import java.util.List;

public class LearningTaskResponse {

    private int count;

    private List<LearningTaskInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LearningTaskInfo> getItems() {
        return items;
    }

    public void setItems(List<LearningTaskInfo> items) {
        this.items = items;
    }
}
