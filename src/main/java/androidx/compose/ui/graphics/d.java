/*
 * Static wrappers over platform APIs: ordinals of further ColorSpace.Named constants, the upper
 * bound of a color space's first component, a view's focusable mode, a StaticLayout builder's
 * justification mode, and construction of Typeface.Builder instances from an asset path or a file.
 */
package androidx.compose.ui.graphics;

import android.content.res.AssetManager;
import android.graphics.ColorSpace;
import android.graphics.ColorSpace.Named;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.view.View;

import java.io.File;

public abstract class d {
    public static int v() {
        return Named.ADOBE_RGB.ordinal();
    }

    public static int A() {
        return Named.CIE_XYZ.ordinal();
    }

    public static int y() {
        return Named.CIE_LAB.ordinal();
    }

    public static int C() {
        return Named.DCI_P3.ordinal();
    }

    public static float a(ColorSpace colorSpace) {
        return colorSpace.getMaxValue(0);
    }

    public static int b() {
        return Named.ACESCG.ordinal();
    }

    /**
     * The int is a focusable mode such as View.FOCUSABLE, View.NOT_FOCUSABLE or
     * View.FOCUSABLE_AUTO, not a boolean.
     */
    public static void j(int i, View view) {
        view.setFocusable(i);
    }

    public static void k(AssetManager assetManager, String str) {
        new Typeface.Builder(assetManager, str);
    }

    public static void l(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }

    public static void p(File file) {
        new Typeface.Builder(file);
    }
}
