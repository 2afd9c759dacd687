/*
 * Supplies the "cnf" kind, so requests go to /v0.1/sessions/cnf.
 */
package nd.sdp.android.im.core.transmit.session.impl;

public class CNFSessionGetter extends BaseSessionGetter {
    @Override
    protected String kind() {
        return "cnf";
    }
}
