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
        int r = (int) (ComposeValues.red(color) * 255.0f);
        int g = (int) (ComposeValues.green(color) * 255.0f);
        int b = (int) (ComposeValues.blue(color) * 255.0f);
        int a = (int) (ComposeValues.alpha(color) * 255.0f);
        // An Android colour int: a in the top byte, then r, g and b. Each channel is scaled by 255
        // and truncated, so 1.0 in all four gives 0xFFFFFFFF.
        return a << 24 | r << 16 | g << 8 | b;
    }

    public static FontSpec resolveTextStyle(Context context, androidx.compose.ui.text.TextStyle textStyle) {
        androidx.compose.ui.text.font.FontWeight weight = textStyle.getFontWeight();
        int effectiveWeight = weight != null ? weight.getWeight() : 400;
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
            typeface = androidx.core.content.res.ResourcesCompat.getFont(context, fontRes);
        } catch (Exception e) {
            VelocityLogger logger = VelocityLogger.INSTANCE;
            logger.getClass();
            VelocityLogger.logWithLevel("ThemeResolver", 52, "Failed to load font resource " + fontRes + ", using default typeface", e);
        }

        float lineSpacingExtra = ComposeValues.lineHeight(textStyle);
        float sizePx = ComposeValues.fontSize(textStyle);
        return new FontSpec(typeface, sizePx, lineSpacingExtra);
    }
}
