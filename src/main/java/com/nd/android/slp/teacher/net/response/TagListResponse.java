/*
 * Holds a count and a list of TagItemInfo items, the same element type as TagInfoResponse's
 * children. count and the list size are not linked.
 */
package com.nd.android.slp.teacher.net.response;

import com.nd.android.slp.teacher.entity.tag.TagItemInfo;
import java.util.List;

public class TagListResponse {

    private int count;

    private List<TagItemInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TagItemInfo> getItems() {
        return items;
    }

    public void setItems(List<TagItemInfo> items) {
        this.items = items;
    }
}
