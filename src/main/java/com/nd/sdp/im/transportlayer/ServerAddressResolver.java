/*
 * Turns a server host string into addresses and then into socket addresses. Literal IPs are parsed
 * locally without a lookup. Host names go through the DnsOptimizer library. Failures come back as
 * null rather than as exceptions.
 */
package com.nd.sdp.im.transportlayer;

import android.text.TextUtils;

import com.nd.android.smartcan.network.dns.DnsOptimizer;
import com.nd.android.smartcan.network.util.IpUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 * Description : server地址解析器，解析服务器的IP地址，并生成SocketAddress对象
 */
public class ServerAddressResolver {
    protected InetAddress[] resolveAddresses(String strServAddr) {
        InetAddress[] addresss;
        // A null or empty host yields null, so callers must handle a null array.
        if (TextUtils.isEmpty(strServAddr)) {
            addresss = null;
        } else if (IpUtils.isIpFormat(strServAddr)) {
            try {
                // For a string in IP format getByName parses it without a DNS query; an
                // UnknownHostException is printed and turned into null.
                InetAddress address = InetAddress.getByName(strServAddr);
                addresss = new InetAddress[]{address};
            } catch (UnknownHostException e) {
                e.printStackTrace();
                addresss = null;
            }
        } else {
            // Non-IP names are resolved by DnsOptimizer, whose result is returned as is.
            addresss = DnsOptimizer.getBetterHostByName(strServAddr);
        }
        return addresss;
    }

    /**
     * Pairs one resolved address with the port, for example a resolved address with port 22200.
     */
    protected InetSocketAddress createSocketAddress(InetAddress addr, int nPort) {
        return new InetSocketAddress(addr, nPort);
    }
}
