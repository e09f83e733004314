/*
 * Static wrappers that each forward one call to a framework View, PrecomputedText or StaticLayout
 * API, taking the target object as an argument; no state is kept, and r builds a params object
 * without returning it.
 */
package io.bidmachine.media3.exoplayer.analytics;

import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

public abstract class f {
    public static void C(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }

    public static PrecomputedText.Params.Builder i(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void q(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }

    public static void r(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void u(StaticLayout.Builder builder, boolean useFallbackSpacing) {
        builder.setUseLineSpacingFromFallbacks(useFallbackSpacing);
    }
}
