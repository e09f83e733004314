/*
 * Static helpers that return ordinals of ColorSpace.Named constants, plus a lookup of the lowest
 * value a color space allows for its first component.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;
import android.graphics.ColorSpace.Named;

public abstract class c {
    public static int B() {
        return Named.ACES.ordinal();
    }

    public static int D() {
        return Named.BT709.ordinal();
    }

    public static int c() {
        return Named.LINEAR_SRGB.ordinal();
    }

    public static int k() {
        return Named.BT2020.ordinal();
    }

    public static int o() {
        return Named.NTSC_1953.ordinal();
    }

    public static int s() {
        return Named.SRGB.ordinal();
    }

    public static int v() {
        return Named.PRO_PHOTO_RGB.ordinal();
    }

    public static int y() {
        return Named.SMPTE_C.ordinal();
    }

    /**
     * Component 0 is the first channel, for example red in an RGB space.
     */
    public static float b(ColorSpace colorSpace) {
        return colorSpace.getMinValue(0);
    }
}
