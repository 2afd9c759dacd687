/*
 * Looks up "Key:" lines in a process's status text; getUid returns the first number on the Uid
 * line.
 */
package com.nd.sdp.module.improc;

import java.io.IOException;

/** /proc/[pid]/status, read as "Key:\tvalue" lines. */
public final class Status {
    public final String content;

    private Status(String content) {
        this.content = content;
    }

    public static Status get(int pid) throws IOException {
        return new Status(ProcFile.readFile(String.format("/proc/%d/status", pid)));
    }

    public String getValue(String key) {
        for (String line : content.split("\n")) {
            // Matching on the key plus ':' keeps "Uid" from matching a longer key, and the first
            // matching line wins.
            if (line.startsWith(key + ":")) {
                return line.substring(key.length() + 1).trim();
            }
        }
        return null;
    }

    public int getUid() {
        String uid = getValue("Uid");
        // The Uid line holds several whitespace-separated ids, so "10123\t10123\t10123\t10123"
        // gives 10123; a missing line gives -1.
        return uid == null ? -1 : Integer.parseInt(uid.split("\\s+")[0]);
    }
}
