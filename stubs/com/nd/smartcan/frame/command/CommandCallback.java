// Stand-in for the maker's command callback (com.nd.smartcan.frame.command.CommandCallback), not in the
// repo: the result of a RequestCommand, on the main thread.
package com.nd.smartcan.frame.command;

public interface CommandCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
