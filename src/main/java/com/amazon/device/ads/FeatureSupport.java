/*
 * Describes device capabilities as named features. The static SUPPORTS entry builds a JSON object
 * at class load, with tel worked out from the phone permission and telephony hardware and sms,
 * calendar, storePicture and inlineVideo fixed to false. Subclasses contribute their own keys
 * through addFeatures.
 */
package com.amazon.device.ads;

import android.telephony.TelephonyManager;

import com.amazon.aps.shared.ApsLogger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FeatureSupport {

    public static final IndexedFeature TYPE_ONE = new IndexedFeature(1);

    public static final IndexedFeature TYPE_TWO = new IndexedFeature(2);

    public static final IndexedFeature TYPE_THREE = new IndexedFeature(3);

    public static final IndexedFeature TYPE_FOUR = new IndexedFeature(4);

    public static final IndexedFeature TYPE_FIVE = new IndexedFeature(5);
    public static final JsonFeature SUPPORTS = new JsonFeature("supports");
    public final String name;

    public FeatureSupport(String name) {
        this.name = name;
    }

    public abstract void addFeatures(JSONObject object) throws JSONException;

    static {
        // Runs once at class load, after SUPPORTS exists, because static initializers run in
        // textual order; a JSONException from put lands in the outer catch and leaves the later
        // keys unset.
        try {
            SUPPORTS.json = new JSONObject();
            boolean isTelSupported;
            try {
                // checkSelfPermission returns 0 when the permission is granted, and phone type 0
                // means no telephony radio, so tel is true only with both.
                isTelSupported = SdkEnvironment.appContext.checkSelfPermission("android.permission.CALL_PHONE") == 0 && ((TelephonyManager) SdkEnvironment.appContext.getSystemService("phone")).getPhoneType() != 0;
            } catch (RuntimeException e1) {
                ApsLogger.logEvent(2, 1, "Fail to execute isTelSupported method", e1);
                isTelSupported = false;
            }
            SUPPORTS.json.put("tel", isTelSupported);

            SUPPORTS.json.put("sms", false);
            SUPPORTS.json.put("calendar", false);
            SUPPORTS.json.put("storePicture", false);
            SUPPORTS.json.put("inlineVideo", false);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
