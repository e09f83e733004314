/*
 * Keeps the owning monitor's networkType in step with the default network: capability changes set
 * 1 for a cellular transport and 2 for any other, while loss or unavailability sets 0. Callbacks
 * arrive on ConnectivityManager's own thread, not the UI thread.
 */
package com.unity3d.player.ui;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkConnectivityMonitor owner;

    public NetworkStateCallback(NetworkConnectivityMonitor networkConnectivityMonitor) {
        this.owner = networkConnectivityMonitor;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        NetworkConnectivityMonitor networkConnectivityMonitor = this.owner;
        // Only transport 0 (cellular) is tested, so a network that has cellular together with
        // another transport still counts as 1.
        if (networkCapabilities.hasTransport(0)) {
            networkConnectivityMonitor.networkType = 1;
        } else {
            networkConnectivityMonitor.networkType = 2;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        super.onLost(network);
        // A later capabilities change for a new default network sets the type again.
        this.owner.networkType = 0;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onUnavailable() {
        super.onUnavailable();
        this.owner.networkType = 0;
    }
}
