/*
 * Where a group search looks: by keyword, or among locally stored discussions, groups or
 * department groups.
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupSearchType {
    GroupSearchByKeyword, DiscussionSearchFromDatabase, GroupSearchFromDatabase, DepartmentGroupSearchFromDatabase
}
