/*
 * Finds device advertising data from two candidate providers and derives an advertising ID,
 * falling back to a UUID kept in shared preferences. loadAdvertisingData tries the providers in
 * list order until one returns data, and after that it queries only that provider.
 * getAdvertisingId uses the stored data's ID when it is usable. Otherwise it falls back to the
 * in-memory UUID, then the saved one, then this process's random sessionUuid, which it saves.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.bidmachine.util.r;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdvertisingIds {

    /**
     * Generated once when the class loads, so it is the same for the whole process.
     */
    public static final String sessionUuid;
    public static AdvertisingDataManager.AdvertisingData advertisingData;
    public static String cachedUuid;

    /**
     * Tried in insertion order, z before a0.
     */
    public static final ArrayList<y> providers;
    /**
     * Null until some provider returns data. From then on, loadAdvertisingData asks only this
     * provider.
     */
    public static y advertisingProvider;

    static {
        sessionUuid = UUID.randomUUID().toString();

        providers = new ArrayList<>(2);
        providers.add(new z());
        providers.add(new a0());
    }

    public static void loadAdvertisingData(@NonNull Context context) {
        if (advertisingProvider != null) {
            AdvertisingDataManager.AdvertisingData advertisingData = null;
            AtomicBoolean enabled = advertisingProvider.a;
            if (enabled.get()) {
                try {
                    advertisingData = advertisingProvider.a(context);
                } catch (NoClassDefFoundError e) {
                    // the provider's classes are missing, so it is not asked again
                    enabled.set(false);
                    io.bidmachine.core.a.i(e);
                } catch (Throwable t) {
                    io.bidmachine.core.a.i(t);
                }
            }
            // A null result, whether from a failure or a disabled provider, keeps the previous
            // advertisingData rather than clearing it.
            if (advertisingData != null) {
                AdvertisingIds.advertisingData = advertisingData;
            }
        } else {
            // Providers whose a flag is false are skipped. The first non-null result fixes
            // advertisingProvider, and if every provider returns null nothing is stored and the
            // next call scans again.
            for (y provider : providers) {
                AdvertisingDataManager.AdvertisingData advertisingData = null;
                AtomicBoolean enabled = provider.a;
                if (enabled.get()) {
                    try {
                        advertisingData = provider.a(context);
                    } catch (NoClassDefFoundError e) {
                        enabled.set(false);
                        io.bidmachine.core.a.i(e);
                    } catch (Throwable t) {
                        io.bidmachine.core.a.i(t);
                    }
                }
                if (advertisingData != null) {
                    advertisingProvider = provider;
                    AdvertisingIds.advertisingData = advertisingData;
                    break;
                }
            }
        }
    }

    /**
     * Never returns null. On a fresh install with no advertising data, the first call returns
     * sessionUuid and saves it. Later calls in the process return cachedUuid, and a later process
     * reads the saved value back instead of using its own new sessionUuid.
     */
    @NonNull
    public static String getAdvertisingId(@NonNull Context context) {
        String advertisingId = null;
        if (advertisingData != null) {
            advertisingId = advertisingData.getId();
        }
        // An empty ID or the all-zero UUID string falls through to the UUID fallback.
        if (!TextUtils.isEmpty(advertisingId) && !"00000000-0000-0000-0000-000000000000".equals(advertisingId)) {
            return advertisingId;
        }

        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }
        // Mode 0 is Context.MODE_PRIVATE. The saved value is read under the key "uuid" through
        // r.H.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_core_preferences", 0);
        cachedUuid = r.H(sharedPreferences, "uuid");
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }

        // apply() writes asynchronously, but cachedUuid is set first, so later calls in this
        // process do not wait on the write.
        cachedUuid = sessionUuid;
        sharedPreferences.edit().putString("uuid", cachedUuid).apply();
        return cachedUuid;
    }

}
