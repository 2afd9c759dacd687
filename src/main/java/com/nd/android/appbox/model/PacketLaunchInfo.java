package com.nd.android.appbox.model;

/**
 * A packetName split into the package (pkg) and the activity to open (view, may be null); an
 * activity starting with "." is in the package.
 */
public class PacketLaunchInfo {

    public String pkg;
    public String view;

    public PacketLaunchInfo(String packetName) {
        String name = packetName == null ? "" : packetName.trim();
        int slash = name.indexOf('/');
        if (slash < 0) {
            pkg = name;
        } else {
            pkg = name.substring(0, slash);
            view = name.substring(slash + 1);
            if (view.startsWith(".")) {
                view = pkg + view;
            }
            if (view.isEmpty()) {
                view = null;
            }
        }
    }
}
