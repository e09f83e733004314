/*
 * Resolves the device advertising identifier and limit-ad-tracking flag when privacy consent
 * allows it, and records them in PreferenceStore. All the work happens in the constructor: it asks
 * Google Play Services first, falls back to the Fire OS secure settings when that yields no usable
 * value, then compares the result with the id saved under amzn-dtb-idfa to raise new or changed
 * flags, and saves the id and the tracking flag. The results travel in one local variable that
 * each stage tests through m() for null or empty.
 */
package com.amazon.device.ads;

import android.content.ContentResolver;
import android.provider.Settings;

import com.amazon.aps.ads.privacy.PrivacyConsent;
import com.amazon.aps.shared.ApsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Fetches Amazon AdvertisingId or Google AdvertisingIdentifier
 */
public final class AdvertisingInfo {

    /**
     * SdkEnvironment.appContext must be set beforehand; if it is null, the error is logged and the
     * constructor throws instead of returning.
     */
    public AdvertisingInfo() {

        if (SdkEnvironment.appContext == null) {
            DtbLog.error("unable to initialize advertising info without setting app context");
            okio.a.h("unable to initialize advertising info without setting app context");
            throw null;
        }
        // When consent disallows the advertising id, this returns before any lookup, so stored ids
        // and flags stay as they were.
        if (!PrivacyConsent.current.isAdvertisingIdAllowed()) {
            return;
        }
        DtbLog.debug("Initializing advertising info using Google Play Service");
        com.google.firebase.iid.g advertisingInfoUsingGPSAdIdAPI = null;
        AdvertisingIdClient.Info info = null;
        // Each failure is logged and leaves info null; only
        // GooglePlayServicesNotAvailableException also creates a non-null holder with no id
        // assigned, which makes the block below skip.
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(SdkEnvironment.appContext);
        } catch (IllegalStateException e) {
            ApsLogger.logEvent(1, 1, "Retrieving the Google Play Services  caused Illegal State Exception ( be sure the call was made from a non-background thread).", e);
        } catch (IOException e) {
            ApsLogger.logEvent(1, 1, "Retrieving the Google Play Services Advertising Identifier caused an IOException.", e);
        } catch (GooglePlayServicesNotAvailableException e) {
            ApsLogger.logEvent(1, 1, "Retrieving the Google Play Services Advertising Identifier caused a GooglePlayServicesNotAvailableException.", e);
            advertisingInfoUsingGPSAdIdAPI =
                new com.google.firebase.iid.g(3);
        } catch (GooglePlayServicesRepairableException e) {
            ApsLogger.logEvent(1, 1, "Retrieving the Google Play Services Advertising Identifier caused a GooglePlayServicesRepairableException.", e);
        } catch (IllegalArgumentException e) {
            ApsLogger.logEvent(1, 1, "Illegal Argument passed to getAdvertisingIdInfo", e);
        } catch (Exception e) {
            ApsLogger.logEvent(1, 1, "Exception Occurred while retrieve Google Play Services Advertising Identifier", e);
        }

        // Without Play Services the empty result is kept as is.
        if (advertisingInfoUsingGPSAdIdAPI == null) {
            // info is null after any caught failure except the not-available case, which the outer
            // test has already filtered out.
            if (info == null) {
                DtbLog.debug("The Google Play Services Advertising Identifier could not be retrieved.");
                advertisingInfoUsingGPSAdIdAPI =
                    new com.google.firebase.iid.g(3);
            } else {
                DtbLog.debug("The Google Play Services Advertising Identifier was successfully retrieved.");
                String id = info.getId();
                boolean isLimitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
                DtbLog.debug(" Retrieved google ad id " + info.getId() +
                    " and tracking enabled : " + info.isLimitAdTrackingEnabled());

                // The Google id goes into c_3 and the limit-tracking flag into b; later stages
                // read the holder only through m() and b.
                com.google.firebase.iid.g advertisingInfoUsingGPSAdIdAPI2 =
                    new com.google.firebase.iid.g(3);
                advertisingInfoUsingGPSAdIdAPI = advertisingInfoUsingGPSAdIdAPI2;
                advertisingInfoUsingGPSAdIdAPI2.c_3 = id;
                advertisingInfoUsingGPSAdIdAPI2.b = isLimitAdTrackingEnabled;
            }
        }

        // The Fire fallback runs when there is no holder or m() gives null or empty, and it
        // replaces whatever the Google stage produced.
        if (advertisingInfoUsingGPSAdIdAPI == null || advertisingInfoUsingGPSAdIdAPI.m() == null || advertisingInfoUsingGPSAdIdAPI.m().isEmpty()) {
            // Attempt to retrieve the advertisingIdentifier associated with Fire devices.
            com.google.firebase.iid.g advertisingInfoUsingAmazonAdIdAPI = null;

            try {

                boolean limitTrackingEnabled;
                String fireAdId;
                ContentResolver cR = SdkEnvironment.appContext.getContentResolver();
                // getInt without a default throws SettingNotFoundException when the key is absent,
                // so such devices go to the catch and get an empty holder; any nonzero value
                // counts as limited.
                limitTrackingEnabled = Settings.Secure.getInt(cR, "limit_ad_tracking") != 0;
                fireAdId = Settings.Secure.getString(cR, "advertising_id");
                DtbLog.verbose("d0", " FireID retrieved : " + fireAdId);
                if (limitTrackingEnabled) {
                    DtbLog.verbose("d0", " Fire device does not allow AdTracking,");
                }

                advertisingInfoUsingAmazonAdIdAPI =
                    new com.google.firebase.iid.g(3);
                advertisingInfoUsingAmazonAdIdAPI.c_3 = fireAdId;
                advertisingInfoUsingAmazonAdIdAPI.b = limitTrackingEnabled;
            } catch (Settings.SettingNotFoundException e) {
                DtbLog.verbose("d0", " Advertising setting not found on this device " + e.getLocalizedMessage());
                advertisingInfoUsingAmazonAdIdAPI =
                    new com.google.firebase.iid.g(3);
            } catch (Exception e) {
                DtbLog.verbose("d0", " Attempt to retrieve fireID failed. Reason : " + e.getLocalizedMessage());
                advertisingInfoUsingAmazonAdIdAPI =
                    new com.google.firebase.iid.g(3);
            }
            advertisingInfoUsingGPSAdIdAPI = advertisingInfoUsingAmazonAdIdAPI;
        }

        // If both sources failed, the warning is logged and an empty holder is put in place, so
        // the holder is never null from here on.
        if (advertisingInfoUsingGPSAdIdAPI == null || advertisingInfoUsingGPSAdIdAPI.m() == null || advertisingInfoUsingGPSAdIdAPI.m().isEmpty()) {
            DtbLog.warn("d0", "The Google Play Services Advertising Identifier feature is not available. Please include the google dependency / check the proguard rule");
            ApsLogger.logEvent(1, 2, "The Google Play Services Advertising Identifier feature is not available", null);
            advertisingInfoUsingGPSAdIdAPI =
                new com.google.firebase.iid.g(3);
        }

        String newAdId = advertisingInfoUsingGPSAdIdAPI.m();
        String storedAdId;
        // The previously saved id, compared below before it is overwritten.
        storedAdId = (String) PreferenceStore.getInstance().get(String.class, "amzn-dtb-idfa");

        // With a non-empty new id: no saved id sets amzn-dtb-adid-new, a different saved id sets
        // amzn-dtb-adid-changed, and an equal one sets nothing. Example: saved B with new A gives
        // changed; nothing saved with new A gives new.
        if (advertisingInfoUsingGPSAdIdAPI != null && advertisingInfoUsingGPSAdIdAPI.m() != null && !CommonUtils.isNullOrEmpty(newAdId)) {
            if (CommonUtils.isNullOrEmpty(storedAdId)) {
                PreferenceStore.getInstance().put(Boolean.TRUE, "amzn-dtb-adid-new");
                DtbLog.debug("Advertising identifier is new. Idfa=" + newAdId);
            } else if (!CommonUtils.isNullOrEmpty(storedAdId) && !storedAdId.equals(newAdId)) {
                PreferenceStore.getInstance().put(Boolean.TRUE, "amzn-dtb-adid-changed");
                DtbLog.debug("Advertising identifier has changed. CurrentIdfa=" + newAdId + " storedIdfa=" + storedAdId);
            }
        }

        // When m() gives null while an id was saved, amzn-dtb-adid-new is set as well.
        if (advertisingInfoUsingGPSAdIdAPI == null || advertisingInfoUsingGPSAdIdAPI.m() == null) {

            if (!CommonUtils.isNullOrEmpty(storedAdId)) {

                PreferenceStore.getInstance().put(Boolean.TRUE, "amzn-dtb-adid-new");
            }
        }

        // Only a non-empty id is saved, so a failed lookup leaves the earlier stored id in place
        // for the next comparison.
        if (!CommonUtils.isNullOrEmpty(newAdId)) {
            if (newAdId != null) {
                PreferenceStore.getInstance().put(newAdId, "amzn-dtb-idfa");
            } else {
                PreferenceStore.getInstance().put("", "amzn-dtb-idfa");
            }
        }
        // Runs only when some stage set b; otherwise the stored amzn-dtb-oo value is left
        // untouched. Holding the store's lock makes the remove and put a single step for any other
        // code that synchronizes on the same store.
        if (advertisingInfoUsingGPSAdIdAPI != null && advertisingInfoUsingGPSAdIdAPI.b != null) {
            PreferenceStore store = PreferenceStore.getInstance();
            // b is cast to Boolean; the stages shown only ever assign booleans to it.
            Boolean limitAdTracking = (Boolean) advertisingInfoUsingGPSAdIdAPI.b;
            synchronized (store) {
                store.remove("amzn-dtb-oo");
                if (limitAdTracking != null) {
                    store.put(limitAdTracking, "amzn-dtb-oo");
                }
            }
        }
        DtbLog.info("d0", "Advertising identifier intialization process complete");
        DtbLog.debug("Google AdId intialized using Google Play Service. AdvertisingIdentifier=" + newAdId +
            " isLimitAdTrackingEnabled=" + advertisingInfoUsingGPSAdIdAPI.b);

    }
}
