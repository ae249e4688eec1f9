// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// The TUN the engine asks the platform to open, read from the configuration's tun inbound:
// address / inet4_address / inet6_address, route_address (+ inet4_/inet6_), route_exclude_address
// (+ inet4_/inet6_), mtu (9000 when absent) and auto_route. Each getter gives a fresh iterator.
package com.lanlevio.libbox;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TunOptions {
    private final int mtu;
    private final boolean autoRoute;
    private final List<RoutePrefix> inet4Address = new ArrayList<>();
    private final List<RoutePrefix> inet6Address = new ArrayList<>();
    private final List<RoutePrefix> inet4RouteAddress = new ArrayList<>();
    private final List<RoutePrefix> inet6RouteAddress = new ArrayList<>();
    private final List<RoutePrefix> inet4RouteExcludeAddress = new ArrayList<>();
    private final List<RoutePrefix> inet6RouteExcludeAddress = new ArrayList<>();

    TunOptions(JSONObject inbound) throws JSONException {
        mtu = inbound.optInt("mtu", 9000);
        autoRoute = inbound.optBoolean("auto_route", false);
        for (String family : new String[] {"", "inet4_", "inet6_"}) {
            readPrefixes(inbound, family + "address", inet4Address, inet6Address);
            readPrefixes(inbound, family + "route_address", inet4RouteAddress, inet6RouteAddress);
            readPrefixes(inbound, family + "route_exclude_address", inet4RouteExcludeAddress, inet6RouteExcludeAddress);
        }
    }

    /** The value may be one string or an array of strings. */
    private static void readPrefixes(JSONObject inbound, String key, List<RoutePrefix> inet4, List<RoutePrefix> inet6)
            throws JSONException {
        Object value = inbound.opt(key);
        if (value == null) {
            return;
        }
        JSONArray values = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
        for (int i = 0; i < values.length(); i++) {
            RoutePrefix prefix = RoutePrefix.parse(values.getString(i));
            (prefix.isIPv6() ? inet6 : inet4).add(prefix);
        }
    }

    public int getMtu() {
        return mtu;
    }

    public boolean getAutoRoute() {
        return autoRoute;
    }

    public Iterator<RoutePrefix> getInet4Address() {
        return inet4Address.iterator();
    }

    public Iterator<RoutePrefix> getInet6Address() {
        return inet6Address.iterator();
    }

    public Iterator<RoutePrefix> getInet4RouteAddress() {
        return inet4RouteAddress.iterator();
    }

    public Iterator<RoutePrefix> getInet6RouteAddress() {
        return inet6RouteAddress.iterator();
    }

    public Iterator<RoutePrefix> getInet4RouteExcludeAddress() {
        return inet4RouteExcludeAddress.iterator();
    }

    public Iterator<RoutePrefix> getInet6RouteExcludeAddress() {
        return inet6RouteExcludeAddress.iterator();
    }

    /** The routes as given, else the whole family when the TUN has an address in it (exclusions are not cut out). */
    public Iterator<RoutePrefix> getInet4RouteRange() {
        return routeRange(inet4RouteAddress, inet4Address, "0.0.0.0");
    }

    public Iterator<RoutePrefix> getInet6RouteRange() {
        return routeRange(inet6RouteAddress, inet6Address, "::");
    }

    private static Iterator<RoutePrefix> routeRange(List<RoutePrefix> routes, List<RoutePrefix> addresses, String any) {
        if (!routes.isEmpty()) {
            return routes.iterator();
        }
        if (addresses.isEmpty()) {
            return Collections.emptyIterator();
        }
        return Collections.singletonList(new RoutePrefix(any, 0)).iterator();
    }

    /** The TUN's DNS server: the address after the first TUN address (172.19.0.1/30 gives 172.19.0.2). */
    public StringBox getDnsServerAddress() throws UnknownHostException {
        List<RoutePrefix> addresses = inet4Address.isEmpty() ? inet6Address : inet4Address;
        if (addresses.isEmpty()) {
            throw new IllegalStateException("tun inbound has no address");
        }
        byte[] bytes = InetAddress.getByName(addresses.get(0).address()).getAddress();
        for (int i = bytes.length - 1; i >= 0 && ++bytes[i] == 0; i--) {
            // carry into the next byte
        }
        return new StringBox(InetAddress.getByAddress(bytes).getHostAddress());
    }
}
