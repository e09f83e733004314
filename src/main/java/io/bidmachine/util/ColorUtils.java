/*
 * Parses color strings into packed ARGB ints, reads per-channel values from a color, and builds
 * colors back from channel values. Both parsing methods return null instead of throwing on null,
 * empty or unparseable text. blend combines each channel of two colors through MathUtils.lerp and
 * hands the results to buildColor, which uses the platform float API on API level 26 and newer and
 * packs bits itself on older levels.
 */
package io.bidmachine.util;

import android.graphics.Color;
import android.os.Build;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.consent_sdk.u1;

public final class ColorUtils {
    public static final ColorUtils INSTANCE = new ColorUtils();

    private ColorUtils() {
    }

    // ---- Parsing ----

    @Nullable
    public static Integer parseColorOrNull(@Nullable String value) {
        // Null and empty strings return null without reaching the parser.
        if (value == null || value.length() == 0) {
            return null;
        }
        // Catching Throwable turns any parse failure, such as an unknown color name, into null.
        try {
            return Color.parseColor(value);
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Nullable
    public static Integer parseColorAlphaLast(@Nullable String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            String normalized = value;
            // "#RRGGBBAA" is reordered to "#AARRGGBB"
            if (normalized.charAt(0) == '#' && normalized.length() == 9) {
                normalized = "#" + normalized.substring(7, 9) + normalized.substring(1, 7);
            }
            return Color.parseColor(normalized);
        } catch (Throwable ignored) {
            return null;
        }
    }

    // ---- Color components ----

    public static float redFraction(int color) {
        // The 0..255 red channel goes to ArgumentResolver.scale with 255 and 100; green and blue
        // below do the same.
        return ArgumentResolver.scale(Color.red(color), 255f, 100f);
    }

    public static float greenFraction(int color) {
        return ArgumentResolver.scale(Color.green(color), 255f, 100f);
    }

    public static float blueFraction(int color) {
        return ArgumentResolver.scale(Color.blue(color), 255f, 100f);
    }

    // ---- Blending ----

    public static int blend(boolean withAlpha, float fraction, int from, int to) {
        float r = MathUtils.lerp(redFraction(from), redFraction(to), fraction);
        float g = MathUtils.lerp(greenFraction(from), greenFraction(to), fraction);
        float b = MathUtils.lerp(blueFraction(from), blueFraction(to), fraction);
        // Alpha is interpolated only when withAlpha is set; otherwise it stays null and buildColor
        // produces an opaque color.
        Float a = withAlpha
                ? MathUtils.lerp(u1.p(from), u1.p(to), fraction)
                : null;
        return buildColor(r, g, b, a);
    }

    public static int buildColor(float red, float green, float blue, @Nullable Float alpha) {
        if (alpha != null) {
            // The float overloads of Color.argb and Color.rgb expect components in the range 0 to
            // 1.
            if (Build.VERSION.SDK_INT >= 26) {
                return Color.argb(alpha, red, green, blue);
            }
            // On older levels each component passes through u1.V and is shifted into its byte:
            // alpha in bits 24–31, red 16–23, green 8–15, blue 0–7.
            return u1.V(alpha) << 24
                    | u1.V(red) << 16
                    | u1.V(green) << 8
                    | u1.V(blue);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return Color.rgb(red, green, blue);
        }
        return 0xFF000000                   // default alpha = 255
                | u1.V(red) << 16
                | u1.V(green) << 8
                | u1.V(blue);
    }
}
