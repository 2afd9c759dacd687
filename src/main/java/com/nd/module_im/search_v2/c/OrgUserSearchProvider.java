/*
 * Searches users of one organization page by page; it is the only provider in this package that
 * reports paging. The organization is held in a static field shared by all instances:
 * setOrganization can point the search elsewhere, and otherwise the first search fills it from the
 * current user. Users are sorted by OrgSorter and kept only if SearchUtils.matchUser finds a
 * match, so a page can hold fewer than limit results.
 */
package com.nd.module_im.search_v2.c;

import com.nd.android.mycontact.c.OrgSorter;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.module_im.search_v2.utils.SearchUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class OrgUserSearchProvider implements SearchProvider<PersonResult> {
    private static Organization cachedOrganization;

    @Override
    public List<PersonResult> search(String keyword, int offset, int limit) throws AccountException, DaoException {
        List<PersonResult> searchResults = new ArrayList<>();

        // With organization search turned off, an empty list is returned, which the presenter
        // treats as no results and a short page.
        if (!ImFeatureConfig.getOrgSearchAvailable()) {
            return searchResults;
        }

        if (cachedOrganization == null) {
            cachedOrganization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        }
        // The offset becomes a page index by integer division. With limit 20, offset 40 asks for
        // page 2, and an offset of 33 rounds down to page 1. The limit must be non-zero.
        List<User> users = cachedOrganization.searchUsers(keyword, limit, offset / limit);
        OrgSorter.sortUsers(users);
        for (User u : users) {
            MatchTypes matchTypes = SearchUtils.matchUser(keyword, u);
            if (matchTypes != MatchTypes.NO_MATCH) {
                searchResults.add(PersonResult.fromUser(u, matchTypes));
            }
        }
        return searchResults;
    }

    public static void setOrganization(Organization searchOrganization) {
        cachedOrganization = searchOrganization;
    }

    public static Organization getOrganization() {
        return cachedOrganization;
    }

    @Override
    public boolean supportsPaging() {
        return true;
    }
}
