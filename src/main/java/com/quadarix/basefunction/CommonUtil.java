package com.quadarix.basefunction;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's network identity, read from its network interfaces.
 */
public class CommonUtil {

    /**
     * The first IPv4 address that is not a loopback one, or "" without a network.
     */
    public static String getIpAdd(Context context) {
        try {
            // The system decides the order, so with several networks the address returned can
            // differ. IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The wired interface's (eth0) MAC as AA:BB:CC:DD:EE:FF, or "" when there is none.
     */
    public static String getWiredMac(Context context) {
        try {
            NetworkInterface eth = NetworkInterface.getByName("eth0");
            // No eth0, or no hardware address on it, gives "".
            byte[] mac = eth == null ? null : eth.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X keeps leading zeros and prints a negative byte unsigned: 10 prints 0A,
                    // -1 prints FF.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
