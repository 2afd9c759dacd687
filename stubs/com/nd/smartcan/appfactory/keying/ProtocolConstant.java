// Stand-in for the maker's protocol constants (com.nd.smartcan.appfactory.keying.ProtocolConstant),
// not in the repo.
package com.nd.smartcan.appfactory.keying;

public class ProtocolConstant {
    /** Badge types. */
    public static class TYPE_BADGET {
        public static final String HAVE_MSG = "have_msg";
    }

    /** Server environments of the app. */
    public enum ENV_TYPE {
        DEV, TEST, PRESSUER_TEST, INTEGRATION, PRE_FORMAL, FORMAL, FORMAL_B, AWS, PARTY_HOME, UNKNOWN
    }
}
