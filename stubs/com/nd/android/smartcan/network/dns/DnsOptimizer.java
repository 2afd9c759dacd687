// Stand-in for the maker's DNS helper (com.nd.android.smartcan.network.dns.DnsOptimizer), not in the
// repo: the host's addresses from the system resolver, or null.
package com.nd.android.smartcan.network.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsOptimizer {
    public static InetAddress[] getBetterHostByName(String host) {
        try {
            return InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
