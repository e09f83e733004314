/*
 * Converts Compose colors and text styles into plain values for platform views: a packed int
 * color, and a FontSpec holding a typeface, a size and the line spacing extra.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.ridgge.conquercountries.R;

public final class ThemeResolver {

    public static final ThemeResolver INSTANCE = new ThemeResolver();

    private ThemeResolver() {}

    public static int colorToArgb(long color) {
        int r = (int) (androidx.compose.ui.graphics.c0.e(color) * 255.0f);
        int g = (int) (androidx.compose.ui.graphics.c0.i(color) * 255.0f);
        int b = (int) (androidx.compose.ui.graphics.c0.h(color) * 255.0f);
        int a = (int) (androidx.compose.ui.graphics.c0.f(color) * 255.0f);
        // The a value fills the lowest byte and r, g, b fill the top three bytes. Each c0 result
        // is scaled by 255 and truncated, so 1.0 in all four gives 0xFFFFFFFF.
        return a | r << 24 | g << 16 | b << 8;
    }

    public static FontSpec resolveTextStyle(Context context, androidx.compose.ui.text.z1 textStyle) {
        androidx.compose.ui.text.font.k0 weight = textStyle.a.c;
        int effectiveWeight = weight != null ? weight.a_4 : 400;
        int fontRes;
        // Weights of 600 and above pick the semibold font, 500 to 599 the medium font, and
        // anything lower the regular font; a missing weight counts as 400.
        if (effectiveWeight >= 600) {
            fontRes = R.font.inter_semibold;
        } else if (effectiveWeight >= 500) {
            fontRes = R.font.inter_medium;
        } else {
            fontRes = R.font.inter_regular;
        }

        Typeface typeface = null;
        try {
            typeface = androidx.core.content.res.h.a(context, fontRes);
        } catch (Exception e) {
            VelocityLogger logger = VelocityLogger.INSTANCE;
            logger.getClass();
            VelocityLogger.logWithLevel("ThemeResolver", 52, "Failed to load font resource " + fontRes + ", using default typeface", e);
        }

        float lineSpacingExtra = androidx.compose.ui.unit.p.d(textStyle.b.c);
        float sizePx = androidx.compose.ui.unit.p.d(textStyle.a.b);
        return new FontSpec(typeface, sizePx, lineSpacingExtra);
    }
}
