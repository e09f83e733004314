/*
 * Static helpers, each returning the ordinal of one android.graphics.BlendMode constant as an int;
 * class b in this package covers further BlendMode constants the same way.
 */
package androidx.compose.ui.graphics;

import android.graphics.BlendMode;

public abstract class a {
    /**
     * An ordinal is the constant's position in BlendMode's declaration order, so A() equals
     * mode.ordinal() exactly when mode is HARD_LIGHT; every other helper here follows the same
     * rule for its own constant.
     */
    public static int A() {
        return BlendMode.HARD_LIGHT.ordinal();
    }

    public static int C() {
        return BlendMode.SOFT_LIGHT.ordinal();
    }

    public static int a() {
        return BlendMode.MODULATE.ordinal();
    }

    public static int e() {
        return BlendMode.CLEAR.ordinal();
    }

    public static int g() {
        return BlendMode.DST_OVER.ordinal();
    }

    public static int i() {
        return BlendMode.DIFFERENCE.ordinal();
    }

    public static int k() {
        return BlendMode.EXCLUSION.ordinal();
    }

    public static int m() {
        return BlendMode.SRC.ordinal();
    }

    public static int n() {
        return BlendMode.MULTIPLY.ordinal();
    }

    public static int o() {
        return BlendMode.SCREEN.ordinal();
    }

    public static int q() {
        return BlendMode.OVERLAY.ordinal();
    }

    public static int s() {
        return BlendMode.DARKEN.ordinal();
    }

    public static int u() {
        return BlendMode.LIGHTEN.ordinal();
    }

    public static int w() {
        return BlendMode.COLOR_DODGE.ordinal();
    }

    public static int y() {
        return BlendMode.COLOR_BURN.ordinal();
    }
}
