/*
 * Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer), which the repo does not hold:
 * plain HTTP transfers to the content-service stand-in.
 */
package com.nd.smartcan.datatransfer;

public final class DataTransfer {
    private static final DataTransfer INSTANCE = new DataTransfer();
    private DataTransferConfiguration configuration;

    private DataTransfer() {
    }

    public static DataTransfer getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInited() {
        return configuration != null;
    }

    public synchronized void init(DataTransferConfiguration config) {
        this.configuration = config;
    }

    public synchronized DataTransferConfiguration getConfiguration() {
        return configuration;
    }
}
