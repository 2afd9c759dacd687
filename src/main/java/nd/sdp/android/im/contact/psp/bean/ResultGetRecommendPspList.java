/*
 * Pairs one page of recommended accounts with the service's has_more flag. A null list becomes
 * empty.
 */
package nd.sdp.android.im.contact.psp.bean;

import java.util.ArrayList;
import java.util.List;

public class ResultGetRecommendPspList {
    private final List<OfficialAccountDetail> items;
    /**
     * Holds has_more as a number; a missing field gives 0.
     */
    private final int hasMore;

    public ResultGetRecommendPspList(List<OfficialAccountDetail> items, int hasMore) {
        this.items = items == null ? new ArrayList<OfficialAccountDetail>() : items;
        this.hasMore = hasMore;
    }

    public List<OfficialAccountDetail> getItems() {
        return items;
    }

    public int getHasMore() {
        return hasMore;
    }
}
