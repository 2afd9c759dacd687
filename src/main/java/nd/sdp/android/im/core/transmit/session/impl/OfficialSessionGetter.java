/*
 * Supplies the "psp" kind, so requests go to /v0.1/sessions/psp.
 */
package nd.sdp.android.im.core.transmit.session.impl;

public class OfficialSessionGetter extends BaseSessionGetter {
    @Override
    protected String kind() {
        return "psp";
    }
}
