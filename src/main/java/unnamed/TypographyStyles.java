/*
 * Defines eight fixed Compose TextStyles, all created once in the static initializer when the
 * class is first used. They all share InterFonts.fontFamily and the same final int argument
 * 16646105. They differ only in the size from n0.C, the line height from n0.B or n0.C, and the k0
 * weight; every other constructor argument is left at its default.
 */
package unnamed;

/**
 * Typography scale built on {@link InterFonts}.
 */
public final class TypographyStyles {

    /**
     * Singleton handle; the private constructor means no other instance can exist.
     */
    public static final TypographyStyles INSTANCE = new TypographyStyles();

    public static final androidx.compose.ui.text.TextStyle headlineSmall;

    public static final androidx.compose.ui.text.TextStyle bodyLarge;

    public static final androidx.compose.ui.text.TextStyle bodyMedium;

    public static final androidx.compose.ui.text.TextStyle bodySmall;

    public static final androidx.compose.ui.text.TextStyle titleLarge;

    public static final androidx.compose.ui.text.TextStyle labelLarge;

    public static final androidx.compose.ui.text.TextStyle labelMedium;

    public static final androidx.compose.ui.text.TextStyle labelSmall;

    static {
        // Each line height is 1.4 times its size: 16 pairs with 22.4, 14 with 19.6, and 13 with
        // 18.2.
        float defaultFontSize = 16f;
        float defaultLineHeight = 22.4f;
        // Only headlineSmall uses k0.i and only bodyLarge uses k0.h. The other six styles share
        // k0.g.
        androidx.compose.ui.text.font.FontWeight headlineWeight = androidx.compose.ui.text.font.FontWeight.Companion.getSemiBold();
        androidx.compose.ui.text.font.FontFamily family = InterFonts.fontFamily;
        headlineSmall = ComposeValues.textStyle(defaultFontSize, headlineWeight, family, defaultLineHeight);
        float fontSize2 = 14f;
        float lineHeight2 = 19.6f;
        androidx.compose.ui.text.font.FontWeight bodyLargeWeight = androidx.compose.ui.text.font.FontWeight.Companion.getMedium();
        bodyLarge = ComposeValues.textStyle(fontSize2, bodyLargeWeight, family, lineHeight2);
        float fontSize3 = 14f;
        float lineHeight3 = 19.6f;
        androidx.compose.ui.text.font.FontWeight weight = androidx.compose.ui.text.font.FontWeight.Companion.getNormal();
        bodyMedium = ComposeValues.textStyle(fontSize3, weight, family, lineHeight3);
        float fontSize4 = 13f;
        float lineHeight4 = 18.2f;
        bodySmall = ComposeValues.textStyle(fontSize4, weight, family, lineHeight4);
        float fontSize5 = 16f;
        float lineHeight5 = 22.4f;
        // titleLarge has the same size and line height as headlineSmall but uses the shared
        // weight.
        titleLarge = ComposeValues.textStyle(fontSize5, weight, family, lineHeight5);
        float fontSize6 = 14f;
        float lineHeight6 = 19.6f;
        // labelLarge matches bodyMedium argument for argument, and labelMedium matches bodySmall.
        labelLarge = ComposeValues.textStyle(fontSize6, weight, family, lineHeight6);
        float fontSize7 = 13f;
        float lineHeight7 = 18.2f;
        labelMedium = ComposeValues.textStyle(fontSize7, weight, family, lineHeight7);
        float fontSize8 = 16f;
        // labelSmall alone takes its line height from n0.C(16), the same call used for its size,
        // instead of from n0.B.
        float lineHeight8 = 16f;
        labelSmall = ComposeValues.textStyle(fontSize8, weight, family, lineHeight8);
    }

    private TypographyStyles() {
    }
}
