/*
 * Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer), which the repo does not hold:
 * plain HTTP transfers to the content-service stand-in.
 */
package com.nd.smartcan.datatransfer.process;

import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.util.Map;

/** Runs one transfer; the result is what was transferred (the local File for a download). */
public interface IDataProcessor {
    Object processData(String url, String localPath, IDataProcessListenerForAdapter listener,
                       Map<String, String> params, Map<String, Object> headers, Object tag) throws Throwable;
}
