/*
 * Holds remote search results. A null list becomes an empty one, and any other list is kept as
 * given.
 */
package nd.sdp.android.im.contact.psp.bean;

import java.util.ArrayList;
import java.util.List;

public class ResultGetPspInfoList {
    private final List<OfficialAccountDetail> items;

    public ResultGetPspInfoList(List<OfficialAccountDetail> items) {
        this.items = items == null ? new ArrayList<OfficialAccountDetail>() : items;
    }

    public List<OfficialAccountDetail> getItems() {
        return items;
    }
}
