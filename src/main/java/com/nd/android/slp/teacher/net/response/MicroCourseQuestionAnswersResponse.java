/*
 * Carries a count and a list of MicroCourseQuestionAnswerInfo items with plain accessors. Both are
 * stored as given, with no null handling and no link between count and list size.
 */
package com.nd.android.slp.teacher.net.response;

import com.nd.android.slp.teacher.entity.service.MicroCourseQuestionAnswerInfo;
import java.util.List;

public class MicroCourseQuestionAnswersResponse {

    private int count;

    private List<MicroCourseQuestionAnswerInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MicroCourseQuestionAnswerInfo> getItems() {
        return items;
    }

    public void setItems(List<MicroCourseQuestionAnswerInfo> items) {
        this.items = items;
    }
}
