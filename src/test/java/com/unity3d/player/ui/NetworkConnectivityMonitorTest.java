/*
 * Tests that NetworkConnectivityMonitor reads the default network's transport when it is
 * constructed and keeps networkType current through the callback it registers. Robolectric's
 * ConnectivityManager shadow supplies the capabilities. Cellular is expected to give 1 and Wi-Fi
 * 2. A lost network, no active network, or no connectivity service at all gives 0.
 */
package com.unity3d.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectivityMonitorTest {
    /**
     * Builds capabilities that carry only the given transport, so the monitor's result depends on
     * that single type.
     */
    private static NetworkCapabilities transport(int type) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(type);
        return caps;
    }

    @Test
    public void followsTheDefaultNetworkAsItChanges() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setNetworkCapabilities(network, transport(NetworkCapabilities.TRANSPORT_CELLULAR));
        NetworkConnectivityMonitor monitor = new NetworkConnectivityMonitor(app);
        assertEquals(1, monitor.networkType);
        // The callback is registered at construction, and later changes can only reach the monitor
        // through it.
        assertTrue(shadowOf(cm).getNetworkCallbacks().contains(monitor.callback));

        shadowOf(cm).setNetworkCapabilities(network, transport(NetworkCapabilities.TRANSPORT_WIFI));
        // The change is read only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, monitor.networkType);

        // onLost is invoked directly, in the way the system reports a disconnect, and the type
        // drops back to 0.
        monitor.callback.onLost(network);
        assertEquals(0, monitor.networkType);
    }

    @Test
    public void noActiveNetworkOrNoServiceMeansNone() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(0, new NetworkConnectivityMonitor(app).networkType);

        // This context returns null for every system service. The monitor is expected to cope by
        // leaving connectivityManager null and reporting 0, rather than failing.
        NetworkConnectivityMonitor noService = new NetworkConnectivityMonitor(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        });
        assertEquals(0, noService.networkType);
        assertNull(noService.connectivityManager);
    }
}
