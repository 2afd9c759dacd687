// Stand-in for the maker's page helper (com.nd.smartcan.frame.view.PageDelegate), not in the repo:
// runs a page's data commands on a worker thread.
package com.nd.smartcan.frame.view;

import android.content.Context;

import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PageDelegate {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public PageDelegate(Context context) {
    }

    public void postCommand(final RetrieveDataCommand command, final Object listener,
                            final Map param, final boolean refresh) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                command.retrieveData(listener, param, refresh);
            }
        });
    }
}
