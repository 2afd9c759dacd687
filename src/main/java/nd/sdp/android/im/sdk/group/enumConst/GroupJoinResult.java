/*
 * The outcome of a join request: joined, awaiting approval, or refused.
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupJoinResult {
    GroupJoinAccepted, GroupJoinPendingApprove, GroupJoinRejected
}
