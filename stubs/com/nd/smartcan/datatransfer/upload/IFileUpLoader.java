/*
 * Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer), which the repo does not hold:
 * plain HTTP transfers to the content-service stand-in.
 */
package com.nd.smartcan.datatransfer.upload;

/** Encodes bytes before they are uploaded. */
public interface IFileUpLoader {
    byte[] encode(byte[] buffer, int length);
}
