/*
 * Holds a count and a list of UserInfo students with plain accessors. count starts at 0 and items
 * at null, and nothing here ties count to the list size.
 */
package com.nd.android.slp.teacher.net.response;

import com.nd.android.slp.teacher.entity.UserInfo;
import java.util.List;

public class ClassStudentsResponse {

    private int count;

    private List<UserInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<UserInfo> getItems() {
        return items;
    }

    public void setItems(List<UserInfo> items) {
        this.items = items;
    }
}
