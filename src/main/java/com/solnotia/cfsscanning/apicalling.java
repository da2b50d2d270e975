package com.solnotia.cfsscanning;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class apicalling {

    /** The station server's base address, used while no URL setting is stored. */
    public static final String URL = "http://localhost:8080";

    /** The first IPv4 address of the device's interfaces that is not a loopback one, or "". */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Every address of every interface is tried, so an interface with only
                    // loopback or IPv6 addresses is passed over.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Also reached when enumeration fails, so "" means either no address or an error.
        return "";
    }

    /** A seal number is exactly 12 letters or digits, in either case. */
    public static boolean isSealValid(String sealNo) {
        // The whole string must match, so surrounding spaces fail, as does "KLIK-0000001" with its
        // hyphen. A null sealNo throws.
        return sealNo.matches("[A-Za-z0-9]{12}");
    }
}
