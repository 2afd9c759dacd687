// Stand-in for the maker's data retrieval command (com.nd.smartcan.frame.command.RetrieveDataCommand),
// not in the repo: run by PageDelegate.postCommand on a worker thread.
package com.nd.smartcan.frame.command;

import java.util.Map;

public abstract class RetrieveDataCommand {
    public abstract void retrieveData(Object listener, Map param, boolean refresh);
}
