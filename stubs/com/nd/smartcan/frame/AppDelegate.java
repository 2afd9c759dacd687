// Stand-in for the maker's app delegate (com.nd.smartcan.frame.AppDelegate), not in the repo: keeps the
// send interceptors that components register and whether each is switched on; ClientResource asks
// them before each request.
package com.nd.smartcan.frame;

import com.nd.smartcan.core.security.SendInterceptor;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppDelegate {
    private static final Map<String, SendInterceptor> INTERCEPTORS = new LinkedHashMap<String, SendInterceptor>();
    private static final Map<String, Boolean> STATUS = new LinkedHashMap<String, Boolean>();

    public static synchronized void registerSendInterceptor(String name, SendInterceptor interceptor) {
        INTERCEPTORS.put(name, interceptor);
    }

    public static synchronized void registerSendInterceptorStatus(String name, boolean on) {
        STATUS.put(name, on);
    }

    /** True when a switched-on interceptor stops the request. */
    public static synchronized boolean isIntercepted() {
        for (Map.Entry<String, SendInterceptor> e : INTERCEPTORS.entrySet()) {
            if (Boolean.TRUE.equals(STATUS.get(e.getKey())) && e.getValue().intercept()) {
                return true;
            }
        }
        return false;
    }
}
