// Stand-in for the maker's JS bridge call context (com.nd.smartcan.frame.js.INativeContext), not in the
// repo: a native method's answer to the page that called it.
package com.nd.smartcan.frame.js;

public interface INativeContext {
    void success(String result);

    void fail(String result);
}
