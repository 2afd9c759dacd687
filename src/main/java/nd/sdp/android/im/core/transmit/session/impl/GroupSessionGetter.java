/*
 * Supplies the "group" kind, so requests go to /v0.1/sessions/group.
 */
package nd.sdp.android.im.core.transmit.session.impl;

public class GroupSessionGetter extends BaseSessionGetter {
    @Override
    protected String kind() {
        return "group";
    }
}
