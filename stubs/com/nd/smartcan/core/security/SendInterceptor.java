// Stand-in for the maker's send interceptor (com.nd.smartcan.core.security.SendInterceptor), not in the
// repo: asked before a request goes out; true stops it.
package com.nd.smartcan.core.security;

public interface SendInterceptor {
    boolean intercept();
}
