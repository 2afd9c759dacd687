/*
 * Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer), which the repo does not hold:
 * plain HTTP transfers to the content-service stand-in.
 */
package com.nd.smartcan.datatransfer.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes the bytes as they come. */
public class BaseFileDownLoader implements IFileDownloader {
    @Override
    public void write(InputStream in, OutputStream out, byte[] buffer, int length) throws IOException {
        out.write(buffer, 0, length);
    }
}
