/*
 * Has only the children list of TagItemInfo and no count field. The list is null until setChildren
 * is called.
 */
package com.nd.android.slp.teacher.net.response;

import com.nd.android.slp.teacher.entity.tag.TagItemInfo;
import java.util.List;

public class TagInfoResponse {

    private List<TagItemInfo> children;

    public List<TagItemInfo> getChildren() {
        return children;
    }

    public void setChildren(List<TagItemInfo> children) {
        this.children = children;
    }
}
