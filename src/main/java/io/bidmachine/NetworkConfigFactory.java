/*
 * Builds NetworkConfig objects by reflection from network descriptions. createNetworkConfig takes
 * the NetworkInfo from NetworkConfigLoader's shared map or loads it from the asset named after the
 * network. It then strips reserved keys from the parameter map and calls the class's Map
 * constructor. createNetworkConfigFromJson sends a JSON object down that path and then attaches
 * per-format mediation settings from its ad_units array. Both log the cause and return null
 * instead of throwing.
 */
package io.bidmachine;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import io.bidmachine.core.Logger;
import io.bidmachine.core.UrlValidator;

public abstract class NetworkConfigFactory {

    @Nullable
    public static NetworkConfig createNetworkConfig(@NonNull Context context, @NonNull String network, Map map) {
        ConcurrentHashMap networkCache = NetworkConfigLoader.networkCache;
        NetworkInfo networkInfo;
        // A cached entry skips asset IO; on a miss, a successful load also fills the cache inside
        // loadNetworkInfo.
        if (networkCache.containsKey(network)) {
            networkInfo = (NetworkInfo) networkCache.get(network);
        } else {
            try {
                AssetManager assets = context.getAssets();
                networkInfo = assets != null
                        ? NetworkConfigLoader.loadNetworkInfo(assets, network + ".bmnetwork")
                        : null;
            } catch (Exception ignored) {
                networkInfo = null;
            }
        }
        if (networkInfo == null) {
            return null;
        }
        try {
            // The class named by classpath must have a public constructor taking a Map; otherwise
            // getConstructor throws, and null is returned after logging.
            Constructor<?> constructor = Class.forName(networkInfo.classPath).getConstructor(Map.class);
            try {
                // Removes the reserved keys in place, so the caller's map loses them too; a null
                // map is passed on as null, and a remove that throws, e.g. on an unmodifiable map,
                // is ignored.
                if (map != null) {
                    for (String key : requiredKeys) {
                        map.remove(key);
                    }
                }
            } catch (Exception ignored) {
            }
            return (NetworkConfig) constructor.newInstance(map);
        } catch (Throwable throwable) {
            Logger.log(new NetworkLogMessage(network, 12));
            Logger.logError(throwable);
            return null;
        }
    }

    @Nullable
    public static NetworkConfig createNetworkConfigFromJson(@Nullable Context context, @NonNull JSONObject jo) {
        // Without a Context no assets can be read, so null is returned at once.
        if (context == null) {
            return null;
        }
        // Declared outside the try so the catch can log which network failed; it stays null if the
        // network key itself is missing.
        String network = null;
        try {
            network = jo.getString("network");
            // The whole object, ad_units included, is converted to a map; the reserved keys are
            // stripped inside createNetworkConfig.
            NetworkConfig networkConfig = createNetworkConfig(context, network, UrlValidator.toMap(jo));
            if (networkConfig == null) {
                return null;
            }
            // A missing ad_units array or format key throws and discards the whole config, not
            // just that unit.
            JSONArray adUnitsJA = jo.getJSONArray("ad_units");
            for (int a = 0; a < adUnitsJA.length(); a++) {
                JSONObject adUnitJO = adUnitsJA.getJSONObject(a);
                String adUnitFormat = adUnitJO.getString("format");
                AdFormat adsFormat = AdFormat.byRemoteName(adUnitFormat);
                // An unknown format is logged and skipped, and the remaining ad units are still
                // processed.
                if (adsFormat == null) {
                    Logger.log(new NetworkLogMessage(network, 10));
                } else {
                    Map adUnitParams = UrlValidator.toMap(adUnitJO);
                    try {
                        for (String key : requiredKeys) {
                            adUnitParams.remove(key);
                        }
                    } catch (Exception ignored) {
                    }
                    networkConfig.withMediationConfig(adsFormat, adUnitParams);
                }
            }
            Logger.log(new AdTemplate(networkConfig, 4));
            return networkConfig;
        } catch (Throwable throwable) {
            Logger.log(new NetworkLogMessage(network, 11));
            Logger.logError(throwable);
            return null;
        }
    }

    /**
     * Keys removed from both the network-level and the per-unit maps before they reach
     * NetworkConfig.
     */
    public static final String[] requiredKeys = new String[]{"network", "format", "ad_units"};
}
