/*
 * Holds the latest server config map in memory and answers key lookups from it for the
 * AbstractConfig getters. storeConfig applies a map in memory, which also attaches or detaches
 * debug log sinks on registered listeners. It then serializes the map with Gson and persists it
 * under velocity_remote_config through SdkPreferences.
 */
package unnamed;

import io.meltavan.sdk.tools.GsonProvider;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.MapsKt;

/**
 * Remote-config-backed implementation of [AbstractConfig].
 *
 * This object stores server provided key/value pairs and exposes them through the standard
 * [AbstractConfig] API.
 */
public final class RemoteConfig extends AbstractConfig {

    public static final RemoteConfig instance = new RemoteConfig();

    /**
     * The reference is swapped as a whole, and volatile makes a new map visible to other threads.
     * The empty start means lookups return null before any config arrives.
     */
    public static volatile Map<String, ?> config = MapsKt.emptyMap();

    // Holds statically registered log listeners
    public static final CopyOnWriteArrayList<LogListener> listeners = new CopyOnWriteArrayList<>();

    private RemoteConfig() {
        super("VelocityRemoteConfig");
    }

    /**
     * Returns the value stored under the key in the latest server `config`, or null.
     */
    @Override
    public final Object lookup(String key) {
        return config.get(key);
    }

    /**
     * Apply new config payload received from server.
     */
    public static void applyConfig(Map<String, ?> newConfig) {
        config = newConfig;

        VelocityLogger.logDebug("", "Remote config applied with " + newConfig.size() + " key(s)");

        // Attach or detach each listener's debug log sink according to the "debugMode" flag
        for (LogListener listener : listeners) {
            boolean debugMode = instance.getBoolean("debugMode");
            DebugSettings.enabled = debugMode;
            DebugLogSink sink = listener.debugSink;
            // Each listener gets at most one sink, created only when it has none. A later config
            // without debugMode removes that sink from VelocityLogger.sinks and clears the field,
            // so repeated applies do not add duplicate sinks.
            if (debugMode) {
                if (sink == null) {
                    DebugLogSink newSink = listener.debugSink = new DebugLogSink();
                    VelocityLogger.sinks.add(newSink);
                }
                continue;
            }
            if (sink != null) {
                VelocityLogger.sinks.remove(sink);
            }
            listener.debugSink = null;
        }
    }

    /** Store config locally and apply it in-memory */
    public static void storeConfig(Map<String, ?> data) {
        if (data == null) {
            VelocityLogger.logDebug("", "Received null config from server, skip store it");
            return;
        }

        // The config is applied before it is serialized, so if Gson fails the new values are live
        // for this process while the previously persisted JSON stays unchanged.
        applyConfig(data);
        String jsonString;
        try {
            jsonString = GsonProvider.getGson().toJson(data);
        } catch (Exception e) {
            VelocityLogger.logDefault("", "SdkPreferences: failed to serialize object for key 'velocity_remote_config': " + e.getMessage());
            return;
        }
        SdkPreferences.putString("velocity_remote_config", jsonString);
    }
}
