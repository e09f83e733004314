/*
 * Static helpers over platform graphics: ordinals of further BlendMode constants, creation of a
 * BlendModeColorFilter, and one-call wrappers that set RenderNode and View properties.
 */
package androidx.compose.ui.graphics;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;
import android.view.View;

public abstract class b {
    public static int A() {
        return BlendMode.SRC_IN.ordinal();
    }

    public static int B() {
        return BlendMode.DST_IN.ordinal();
    }

    public static int C() {
        return BlendMode.SRC_OUT.ordinal();
    }

    public static int D() {
        return BlendMode.DST_OUT.ordinal();
    }

    public static int b() {
        return BlendMode.HUE.ordinal();
    }

    /**
     * Each call allocates a new filter that blends the given ARGB color int with drawn content
     * using blendMode.
     */
    public static BlendModeColorFilter e(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static void f() {
    }

    /**
     * Sets how far the camera sits from the node along Z, which changes how rotations about X and
     * Y are projected.
     */
    public static void j(RenderNode renderNode, float f) {
        renderNode.setCameraDistance(f);
    }

    /**
     * Shifts the node's left and right bounds together by offset pixels, so its width is
     * unchanged.
     */
    public static void k(RenderNode renderNode, int offset) {
        renderNode.offsetLeftAndRight(offset);
    }

    public static void l(RenderNode renderNode, boolean z) {
        renderNode.setClipToBounds(z);
    }

    /**
     * Opts this view out of automatic force-dark recoloring.
     */
    public static void m(View view) {
        view.setForceDarkAllowed(false);
    }

    /**
     * Returns the platform's result, which is true only when the overlapping-rendering flag
     * actually changed from its previous value.
     */
    public static boolean o(RenderNode renderNode) {
        return renderNode.setHasOverlappingRendering(true);
    }

    public static int q() {
        return BlendMode.SATURATION.ordinal();
    }

    public static int s() {
        return BlendMode.SRC_ATOP.ordinal();
    }

    public static int t() {
        return BlendMode.DST_ATOP.ordinal();
    }

    public static int u() {
        return BlendMode.XOR.ordinal();
    }

    public static int v() {
        return BlendMode.PLUS.ordinal();
    }

    public static int w() {
        return BlendMode.COLOR.ordinal();
    }

    public static int x() {
        return BlendMode.LUMINOSITY.ordinal();
    }

    public static int y() {
        return BlendMode.DST.ordinal();
    }

    public static int z() {
        return BlendMode.SRC_OVER.ordinal();
    }
}
