/*
 * Wraps a list of ImageAnswerItemInfo entries, each holding one url. The getter returns the stored
 * list itself.
 */
package com.nd.android.slp.teacher.entity.question;

import java.util.List;

public class ImageAnswerInfo {

    private List<ImageAnswerItemInfo> data;

    public List<ImageAnswerItemInfo> getData() {
        return data;
    }

    public void setData(List<ImageAnswerItemInfo> data) {
        this.data = data;
    }
}
