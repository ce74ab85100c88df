/*
 * Picks a local IPv4 address by walking the network interfaces in the order the platform lists
 * them.
 */
package com.telvovex.plugin.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    /** The host's first non-loopback IPv4 address, else "". */
    public static String getHostIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped and the first match wins, so with
                    // several networks up the result depends on interface order.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            NoxLog.d("getHostIp failed:", e.toString());
        }
        return "";
    }
}
