/*
 * Resolves the device advertising identifier and limit-ad-tracking flag once, at construction, and
 * records them in PersistentStore. It asks Google Play Services first. If that yields no id, it
 * reads the advertising_id and limit_ad_tracking values from the secure system settings. The
 * winning result is compared with the id stored under amzn-dtb-idfa to set the amzn-dtb-adid-new
 * or amzn-dtb-adid-changed flag, then the id and tracking flag are stored.
 * AppContextHolder.context must be set before construction, and nothing is looked up when
 * PrivacyManager disallows ad id collection.
 */
package com.amazon.device.ads;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdProvider {
    public AdvertisingIdProvider() {
        // Without an app context there is nothing to query, so construction fails here after
        // logging, before any lookup.
        if (AppContextHolder.context == null) {
            Logger2.error("unable to initialize advertising info without setting app context");
            okio.a.g("unable to initialize advertising info without setting app context");
            throw null;
        }
        // When collection is not allowed the constructor returns before touching PersistentStore,
        // so the stored id and flags stay as they were.
        if (!com.amazon.aps.ads.privacy.PrivacyManager.INSTANCE.isAdIdCollectionAllowed()) {
            return;
        }
        Logger2.log("Initializing advertising info using Google Play Service");
        new GoogleAdIdProvider();
        new AdIdHelper();
        GoogleAdIdProvider.AdIdResult adIdInfo;
        // The labelled block lets the no-Play-Services path leave early with an empty result,
        // while every other path falls through to the null check below.
        googleLookup:
        {
            AdvertisingIdClient.Info advertisingIdInfo = null;
            // The Play Services call blocks and throws IllegalStateException on the main thread,
            // so this constructor must run off the main thread for the Google lookup to succeed.
            try {
                advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.context);
            } catch (IllegalStateException e) {
                com.amazon.aps.shared.ApsAnalytics.logEvent(com.amazon.aps.shared.analytics.EventSeverity.FATAL,
                        com.amazon.aps.shared.analytics.EventType.EXCEPTION,
                        "Retrieving the Google Play Services  caused Illegal State Exception ( be sure the call was made from a non-background thread).",
                        e);
            } catch (IOException e) {
                com.amazon.aps.shared.ApsAnalytics.logEvent(com.amazon.aps.shared.analytics.EventSeverity.FATAL,
                        com.amazon.aps.shared.analytics.EventType.EXCEPTION,
                        "Retrieving the Google Play Services Advertising Identifier caused an IOException.", e);
            } catch (GooglePlayServicesNotAvailableException e) {
                com.amazon.aps.shared.ApsAnalytics.logEvent(com.amazon.aps.shared.analytics.EventSeverity.FATAL,
                        com.amazon.aps.shared.analytics.EventType.EXCEPTION,
                        "Retrieving the Google Play Services Advertising Identifier caused a GooglePlayServicesNotAvailableException.",
                        e);
                // no Play Services: skip the "could not be retrieved" log below
                adIdInfo = new GoogleAdIdProvider.AdIdResult();
                break googleLookup;
            } catch (GooglePlayServicesRepairableException e) {
                com.amazon.aps.shared.ApsAnalytics.logEvent(com.amazon.aps.shared.analytics.EventSeverity.FATAL,
                        com.amazon.aps.shared.analytics.EventType.EXCEPTION,
                        "Retrieving the Google Play Services Advertising Identifier caused a GooglePlayServicesRepairableException.",
                        e);
            } catch (IllegalArgumentException e) {
                com.amazon.aps.shared.ApsAnalytics.logEvent(com.amazon.aps.shared.analytics.EventSeverity.FATAL,
                        com.amazon.aps.shared.analytics.EventType.EXCEPTION,
                        "Illegal Argument passed to getAdvertisingIdInfo", e);
            } catch (Exception e) {
                com.amazon.aps.shared.ApsAnalytics.logEvent(com.amazon.aps.shared.analytics.EventSeverity.FATAL,
                        com.amazon.aps.shared.analytics.EventType.EXCEPTION,
                        "Exception Occurred while retrieve Google Play Services Advertising Identifier", e);
            }
            if (advertisingIdInfo == null) {
                Logger2.log("The Google Play Services Advertising Identifier could not be retrieved.");
                // No id or tracking flag is assigned on this result, so the settings fallback
                // below runs.
                adIdInfo = new GoogleAdIdProvider.AdIdResult();
            } else {
                Logger2.log("The Google Play Services Advertising Identifier was successfully retrieved.");
                String id = advertisingIdInfo.getId();
                boolean limitAdTrackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled();
                Logger2.log(" Retrieved google ad id " + advertisingIdInfo.getId() + " and tracking enabled : "
                        + advertisingIdInfo.isLimitAdTrackingEnabled());
                adIdInfo = new GoogleAdIdProvider.AdIdResult();
                adIdInfo.id = id;
                adIdInfo.limitAdTrackingEnabled = limitAdTrackingEnabled;
            }
        }
        // Both null and empty ids trigger the fallback, so a Play Services result with a blank id
        // is replaced as well.
        if (adIdInfo.getId() == null || adIdInfo.getId().isEmpty()) {
            // fall back to the advertising id kept in the device's secure settings
            AmazonAdIdProvider.init();
            fireIdLookup:
            {
                String fireId;
                boolean trackingLimited;
                try {
                    ContentResolver contentResolver = AppContextHolder.context.getContentResolver();
                    // getInt without a default throws SettingNotFoundException when
                    // limit_ad_tracking is absent, which abandons the settings lookup even if
                    // advertising_id exists.
                    int limitAdTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking");
                    fireId = Settings.Secure.getString(contentResolver, "advertising_id");
                    Logger2.debug("y0", " FireID retrieved : " + fireId);
                    // Any non-zero setting counts as limited: 1 gives trackingLimited true, 0
                    // gives false.
                    if (limitAdTracking != 0) {
                        Logger2.debug("y0", " Fire device does not allow AdTracking,");
                        trackingLimited = true;
                    } else {
                        trackingLimited = false;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    Logger2.debug("y0", " Advertising setting not found on this device " + e.getLocalizedMessage());
                    adIdInfo = new GoogleAdIdProvider.AdIdResult();
                    break fireIdLookup;
                } catch (Exception e) {
                    Logger2.debug("y0", " Attempt to retrieve fireID failed. Reason : " + e.getLocalizedMessage());
                    adIdInfo = new GoogleAdIdProvider.AdIdResult();
                    break fireIdLookup;
                }
                adIdInfo = new GoogleAdIdProvider.AdIdResult();
                adIdInfo.id = fireId;
                adIdInfo.limitAdTrackingEnabled = trackingLimited;
            }
            // Reached when neither source gave a usable id. The reset discards any tracking flag
            // the settings lookup set alongside a null id.
            if (adIdInfo.getId() == null || adIdInfo.getId().isEmpty()) {
                Logger2.warn("z0", "The Google Play Services Advertising Identifier feature is not available. Please include the google dependency / check the proguard rule");
                com.amazon.aps.shared.ApsAnalytics.logEvent(com.amazon.aps.shared.analytics.EventSeverity.FATAL, com.amazon.aps.shared.analytics.EventType.LOG, "The Google Play Services Advertising Identifier feature is not available", null);
                adIdInfo = new GoogleAdIdProvider.AdIdResult();
            }
        }
        String idfa = adIdInfo.getId();
        PersistentStore.getInstance().getClass();
        // This is the id saved by an earlier run, read before this run overwrites it.
        String storedDeviceId = (String) PersistentStore.get(String.class, "amzn-dtb-idfa");
        // With a usable id, a missing stored id marks it new, a different stored id marks it
        // changed, and an equal one sets neither flag. For example, stored abc and current xyz
        // sets amzn-dtb-adid-changed.
        if (adIdInfo.getId() != null && !StringUtils.isNullOrEmpty(idfa)) {
            if (StringUtils.isNullOrEmpty(storedDeviceId)) {
                PersistentStore.getInstance().getClass();
                PersistentStore.put(Boolean.TRUE, "amzn-dtb-adid-new");
                Logger2.log("Advertising identifier is new. Idfa=" + idfa);
            } else if (!StringUtils.isNullOrEmpty(storedDeviceId) && !storedDeviceId.equals(idfa)) {
                PersistentStore.getInstance().getClass();
                PersistentStore.put(Boolean.TRUE, "amzn-dtb-adid-changed");
                Logger2.log("Advertising identifier has changed. CurrentIdfa=" + idfa + " storedIdfa=" + storedDeviceId);
            }
        }
        // A null id while an older id is stored also sets the new flag. An empty-string id is not
        // null, so it does not reach this branch.
        if (adIdInfo.getId() == null && !StringUtils.isNullOrEmpty(storedDeviceId)) {
            PersistentStore.getInstance().getClass();
            PersistentStore.put(Boolean.TRUE, "amzn-dtb-adid-new");
        }
        // The stored id is only replaced by a non-empty one, so a failed lookup keeps the previous
        // id.
        if (!StringUtils.isNullOrEmpty(idfa)) {
            PersistentStore.getInstance().getClass();
            if (idfa != null) {
                PersistentStore.put(idfa, "amzn-dtb-idfa");
            } else {
                PersistentStore.put("", "amzn-dtb-idfa");
            }
        }
        // The tracking flag is written only when some source set it. Remove and put run under the
        // store's lock, so other code synchronising on the same store never sees the key missing
        // between the two.
        if (adIdInfo.limitAdTrackingEnabled != null) {
            PersistentStore c = PersistentStore.getInstance();
            Boolean bool = adIdInfo.limitAdTrackingEnabled;
            synchronized (c) {
                PersistentStore.remove("amzn-dtb-oo");
                if (bool != null) {
                    PersistentStore.put(bool, "amzn-dtb-oo");
                }
            }
        }
        Logger2.info("r0", "Advertising identifier intialization process complete");
        Logger2.log("Google AdId intialized using Google Play Service. AdvertisingIdentifier=" + idfa + " isLimitAdTrackingEnabled=" + adIdInfo.limitAdTrackingEnabled);
    }
}
