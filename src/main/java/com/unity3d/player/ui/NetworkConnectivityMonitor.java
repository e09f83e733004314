/*
 * Tracks a coarse network type in the public networkType field: the constructor reads the current
 * default network once, then registers NetworkStateCallback so later changes update the same
 * field.
 */
package com.unity3d.player.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkConnectivityMonitor {
    public final ConnectivityManager connectivityManager;
    public int networkType;
    /**
     * Created by the field initializer, before the constructor body runs, so it exists by the time
     * it is registered.
     */
    public final NetworkStateCallback callback = new NetworkStateCallback(this);

    // 0: no network, 1: cellular transport, 2: other transport
    private int getNetworkType() {
        Network activeNetwork;
        NetworkCapabilities networkCapabilities;
        // A missing active network or missing capabilities both count as 0; transport 0 is
        // TRANSPORT_CELLULAR, so a Wi-Fi network yields 2.
        if ((activeNetwork = this.connectivityManager.getActiveNetwork()) != null && (networkCapabilities = this.connectivityManager.getNetworkCapabilities(activeNetwork)) != null) {
            return !networkCapabilities.hasTransport(0) ? 2 : 1;
        }
        return 0;
    }

    public NetworkConnectivityMonitor(Context context) {
        this.networkType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        this.connectivityManager = connectivityManager;
        // Without the system service the field stays 0 and no callback is registered, so it never
        // changes afterwards.
        if (connectivityManager == null) {
            t.a(6, "NetworkConnectivity: ConnectivityManager not found");
            return;
        }
        this.networkType = getNetworkType();
        connectivityManager.registerDefaultNetworkCallback(this.callback);
    }
}
