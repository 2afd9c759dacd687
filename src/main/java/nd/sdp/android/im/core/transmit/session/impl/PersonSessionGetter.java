/*
 * Supplies the "person" kind, so requests go to /v0.1/sessions/person.
 */
package nd.sdp.android.im.core.transmit.session.impl;

public class PersonSessionGetter extends BaseSessionGetter {
    @Override
    protected String kind() {
        return "person";
    }
}
