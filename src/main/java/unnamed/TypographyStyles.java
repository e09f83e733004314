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
        long defaultFontSize = kotlinx.coroutines.n0.C(16);
        long defaultLineHeight = kotlinx.coroutines.n0.B(22.4);
        androidx.compose.ui.text.font.k0.b.getClass();
        // Only headlineSmall uses k0.i and only bodyLarge uses k0.h. The other six styles share
        // k0.g.
        androidx.compose.ui.text.font.k0 headlineWeight = androidx.compose.ui.text.font.k0.i;
        androidx.compose.ui.text.font.a0 family = InterFonts.fontFamily;
        headlineSmall = new androidx.compose.ui.text.TextStyle(0L, defaultFontSize, headlineWeight, null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, defaultLineHeight, null, null, null, 0, 0, null, 16646105, null);
        long fontSize2 = kotlinx.coroutines.n0.C(14);
        long lineHeight2 = kotlinx.coroutines.n0.B(19.6);
        androidx.compose.ui.text.font.k0 bodyLargeWeight = androidx.compose.ui.text.font.k0.h;
        bodyLarge = new androidx.compose.ui.text.TextStyle(0L, fontSize2, bodyLargeWeight, null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight2, null, null, null, 0, 0, null, 16646105, null);
        long fontSize3 = kotlinx.coroutines.n0.C(14);
        long lineHeight3 = kotlinx.coroutines.n0.B(19.6);
        androidx.compose.ui.text.font.k0 weight = androidx.compose.ui.text.font.k0.g;
        bodyMedium = new androidx.compose.ui.text.TextStyle(0L, fontSize3, weight, null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight3, null, null, null, 0, 0, null, 16646105, null);
        long fontSize4 = kotlinx.coroutines.n0.C(13);
        long lineHeight4 = kotlinx.coroutines.n0.B(18.2);
        bodySmall = new androidx.compose.ui.text.TextStyle(0L, fontSize4, weight, null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight4, null, null, null, 0, 0, null, 16646105, null);
        long fontSize5 = kotlinx.coroutines.n0.C(16);
        long lineHeight5 = kotlinx.coroutines.n0.B(22.4);
        // titleLarge has the same size and line height as headlineSmall but uses the shared
        // weight.
        titleLarge = new androidx.compose.ui.text.TextStyle(0L, fontSize5, weight, null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight5, null, null, null, 0, 0, null, 16646105, null);
        long fontSize6 = kotlinx.coroutines.n0.C(14);
        long lineHeight6 = kotlinx.coroutines.n0.B(19.6);
        // labelLarge matches bodyMedium argument for argument, and labelMedium matches bodySmall.
        labelLarge = new androidx.compose.ui.text.TextStyle(0L, fontSize6, weight, null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight6, null, null, null, 0, 0, null, 16646105, null);
        long fontSize7 = kotlinx.coroutines.n0.C(13);
        long lineHeight7 = kotlinx.coroutines.n0.B(18.2);
        labelMedium = new androidx.compose.ui.text.TextStyle(0L, fontSize7, weight, null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight7, null, null, null, 0, 0, null, 16646105, null);
        long fontSize8 = kotlinx.coroutines.n0.C(16);
        // labelSmall alone takes its line height from n0.C(16), the same call used for its size,
        // instead of from n0.B.
        long lineHeight8 = kotlinx.coroutines.n0.C(16);
        labelSmall = new androidx.compose.ui.text.TextStyle(0L, fontSize8, weight, null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight8, null, null, null, 0, 0, null, 16646105, null);
    }

    private TypographyStyles() {
    }
}
