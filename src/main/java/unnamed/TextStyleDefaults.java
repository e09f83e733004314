/*
 * Exposes a singleton and six shared text styles, all taken from the default typography when the
 * class loads; only three distinct styles exist, because the later fields alias earlier ones.
 */
package unnamed;

public final class TextStyleDefaults {

    public static final TextStyleDefaults instance;

    public static final androidx.compose.ui.text.TextStyle primaryStyle;

    public static final androidx.compose.ui.text.TextStyle secondaryStyle;

    public static final androidx.compose.ui.text.TextStyle tertiaryStyle;

    public static final androidx.compose.ui.text.TextStyle quaternaryStyle;

    public static final androidx.compose.ui.text.TextStyle quinaryStyle;

    public static final androidx.compose.ui.text.TextStyle senaryStyle;

    static {
        instance = new TextStyleDefaults();
        SdkTypography sdkTypography = InterFonts.defaultTextStyle;
        primaryStyle = sdkTypography.title1;
        secondaryStyle = sdkTypography.caption1;
        tertiaryStyle = sdkTypography.caption2;
        // quaternaryStyle resolves to caption2, and quinary and senary to caption1; these aliases
        // depend on order, since each reads a field already assigned above.
        quaternaryStyle = tertiaryStyle;
        quinaryStyle = secondaryStyle;
        senaryStyle = quinaryStyle;
    }

    private TextStyleDefaults() {
    }
}
