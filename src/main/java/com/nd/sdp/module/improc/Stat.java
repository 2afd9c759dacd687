/*
 * Holds a process's stat text and takes out the name between the first '(' and the last ')'.
 */
package com.nd.sdp.module.improc;

import java.io.IOException;

/** /proc/[pid]/stat; getComm is the executable name between the parentheses. */
public final class Stat {
    private final String content;

    private Stat(String content) {
        this.content = content;
    }

    public static Stat get(int pid) throws IOException {
        return new Stat(ProcFile.readFile(String.format("/proc/%d/stat", pid)));
    }

    public String getComm() {
        int start = content.indexOf('(');
        // Using the last ')' keeps a name that itself contains parentheses whole; the result is
        // null when a bracket is missing or the two are out of order.
        int end = content.lastIndexOf(')');
        return start >= 0 && end > start ? content.substring(start + 1, end) : null;
    }
}
