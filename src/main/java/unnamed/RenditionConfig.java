/*
 * Turns five remote-config long values into an int map of bitrate limits in kbps, reading them
 * again on every call.
 */
package unnamed;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Bitrate-limit config for rendition selection.
 *
 * All values come from [RemoteConfig] with fallback defaults.
 */
public final class RenditionConfig {

    public static final RenditionConfig instance = new RenditionConfig();

    private RenditionConfig() {
    }

    /**
     * Returns the bitrate limits keyed by name. Read from [RemoteConfig] on every call, so a
     * fresh remote-config push lands the next time this is called.
     */
    public static Map<String, Integer> getBitrateLimits() {
        // The defaults are 300, 4000, 2500, 1200 and 1200 kbps. The (int) cast keeps only the low
        // 32 bits, so a configured value above Integer.MAX_VALUE wraps. Nothing here checks that
        // min is below target or target below max.
        return MapsKt.mapOf(
                TuplesKt.to("minBitrateKbps",
                        (int) RemoteConfig.instance.getLong("renditionMinBitrateKbps", 300L)),
                TuplesKt.to("maxBitrateKbps",
                        (int) RemoteConfig.instance.getLong("renditionMaxBitrateKbps", 4000L)),
                TuplesKt.to("targetBitrateKbps",
                        (int) RemoteConfig.instance.getLong("renditionTargetBitrateKbps", 2500L)),
                TuplesKt.to("meteredCapKbps",
                        (int) RemoteConfig.instance.getLong("renditionMeteredCapKbps", 1200L)),
                TuplesKt.to("meteredTargetKbps",
                        (int) RemoteConfig.instance.getLong("renditionMeteredTargetKbps", 1200L))
        );
    }
}
