/*
 * Remembers, for each host, the last non-empty address list it was given, so getStaleAddresses can
 * return it later. The map is static and concurrent, shared by all threads.
 */
package app.net.tls;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The last addresses each host resolved to, for when resolving fails later. */
public final class DnsCache {
    private static final Map<String, List<InetAddress>> ADDRESSES = new ConcurrentHashMap<>();

    /**
     * The list is copied before it is stored, and the caller's list is returned unchanged. A null
     * or empty list keeps the old entry, and key is not used.
     */
    public static List<InetAddress> recordAddresses(String host, String key, List<InetAddress> addresses) {
        if (addresses != null && !addresses.isEmpty()) {
            ADDRESSES.put(host, new ArrayList<>(addresses));
        }
        return addresses;
    }

    /**
     * Null when the host has never had a non-empty result.
     */
    public static List<InetAddress> getStaleAddresses(String host) {
        return ADDRESSES.get(host);
    }
}
