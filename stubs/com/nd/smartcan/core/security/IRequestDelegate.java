// Stand-in for the maker's signed-request interface (com.nd.smartcan.core.security.IRequestDelegate),
// not in the repo: the request that a MAC authorization is computed over.
package com.nd.smartcan.core.security;

public interface IRequestDelegate {
    int getMethod();

    String getHost();

    String getURI();

    void setRequestHead(String name, String value);
}
