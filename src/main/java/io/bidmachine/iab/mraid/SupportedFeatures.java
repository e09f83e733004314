/*
 * Decides which MRAID features to report by checking a requested feature list against what the
 * device offers. The constructor computes five flags once. The array constructor turns its input
 * into a list and delegates.
 */
package io.bidmachine.iab.mraid;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.iab.utils.DeviceInfo;

import java.util.Arrays;
import java.util.List;

public final class SupportedFeatures {

    public final boolean smsSupported;
    public final boolean telSupported;
    public final boolean inlineVideoSupported;
    public final boolean calendarSupported;
    public final boolean storePictureSupported;

    public SupportedFeatures(@NonNull Context context, @Nullable List<String> neededMRAIDSupport) {
        DeviceInfo deviceInfo2 = new DeviceInfo(context);

        // sms and tel need both their name in the list and the telephony system feature. For
        // example, a list of sms and calendar on a device without telephony gives sms false and
        // calendar true.
        smsSupported = containsFeature("sms", neededMRAIDSupport) && deviceInfo2.context.getPackageManager().hasSystemFeature("android.hardware.telephony");
        telSupported = containsFeature("tel", neededMRAIDSupport) && deviceInfo2.context.getPackageManager().hasSystemFeature("android.hardware.telephony");
        inlineVideoSupported = containsFeature("inlineVideo", neededMRAIDSupport);
        calendarSupported = containsFeature("calendar", neededMRAIDSupport);
        storePictureSupported = containsFeature("storePicture", neededMRAIDSupport);
    }

    public SupportedFeatures(@NonNull Context context, @Nullable String[] neededMRAIDSupport) {
        // A null array stays null, so every flag ends up false.
        this(context, neededMRAIDSupport != null ? Arrays.asList(neededMRAIDSupport) : null);
    }

    public static boolean containsFeature(String feature, @Nullable List<String> neededMRAIDSupport) {
        // A null list gives false for every feature. Matching uses equals, so names are
        // case-sensitive.
        return neededMRAIDSupport != null && neededMRAIDSupport.contains(feature);
    }
}
