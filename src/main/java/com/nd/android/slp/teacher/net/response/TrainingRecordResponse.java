/*
 * Carries a count and a list of TrainingRecordInfo items. They default to 0 and null and are
 * stored exactly as the setters receive them.
 */
package com.nd.android.slp.teacher.net.response;

import com.nd.android.slp.teacher.entity.service.TrainingRecordInfo;
import java.util.List;

public class TrainingRecordResponse {

    private int count;

    private List<TrainingRecordInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TrainingRecordInfo> getItems() {
        return items;
    }

    public void setItems(List<TrainingRecordInfo> items) {
        this.items = items;
    }
}
