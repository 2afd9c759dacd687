package com.nd.module_im.search_v2.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The search ranks a contact by its best matching name: a full match beats a prefix, a prefix
 * beats a substring, case is ignored, and on a tie the earlier candidate stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMatcherTest {

    @Test
    public void bestMatchOverCandidates() {
        assertEquals(MatchTypes.START, new SearchMatcher("ZHANG")
                .addCandidate("li zhang").addCandidate("zhangsan").addCandidate(null).getBestMatch());
        assertEquals(MatchTypes.FULL, new SearchMatcher("ZS")
                .addCandidate("zsan").addCandidate("zs").getBestMatch());
        // an empty key starts every name: the contact pickers list all recent contacts with it
        assertEquals(MatchTypes.START, new SearchMatcher("").addCandidate("zhang").getBestMatch());
        assertEquals(MatchTypes.CONTAIN, new SearchMatcher("AN").addCandidate("zhang").getBestMatch());
    }

    @Test
    public void noCandidateMatches() {
        assertEquals(MatchTypes.NO_MATCH, new SearchMatcher("WANG")
                .addCandidate("").addCandidate(null).addCandidate("zhang").getBestMatch());
    }
}
