/*
 * Parses a process's cgroup text into ControlGroup entries, one per parsable line, and finds the
 * entry for a named subsystem.
 */
package com.nd.sdp.module.improc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** /proc/[pid]/cgroup: one ControlGroup per line. */
public final class Cgroup {
    public final List<ControlGroup> groups = new ArrayList<ControlGroup>();

    private Cgroup(String content) {
        // A line whose ControlGroup constructor throws a RuntimeException is skipped, so groups
        // can hold fewer entries than the file has lines.
        for (String line : content.split("\n")) {
            try {
                groups.add(new ControlGroup(line));
            } catch (RuntimeException ignored) {
                // a line that is not "id:subsystem:path"
            }
        }
    }

    public static Cgroup get(int pid) throws IOException {
        return new Cgroup(ProcFile.readFile(String.format("/proc/%d/cgroup", pid)));
    }

    /**
     * Returns the first entry whose subsystem matches exactly, including case, or null when no
     * entry names it.
     */
    public ControlGroup getGroup(String subsystem) {
        for (ControlGroup group : groups) {
            if (group.subsystem.equals(subsystem)) {
                return group;
            }
        }
        return null;
    }
}
