/*
 * Carries a count and the FaqQuestionInfo items through plain accessors. An unset instance has
 * count 0 and a null list, not an empty one.
 */
package com.nd.android.slp.teacher.net.response;

import com.nd.android.slp.teacher.entity.service.FaqQuestionInfo;
import java.util.List;

public class FaqQuestionResponse {

    private int count;

    private List<FaqQuestionInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FaqQuestionInfo> getItems() {
        return items;
    }

    public void setItems(List<FaqQuestionInfo> items) {
        this.items = items;
    }
}
