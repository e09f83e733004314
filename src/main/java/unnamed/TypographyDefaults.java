/*
 * Fixed Compose text styles, each read once at class initialization from the default text style
 * set. Some roles share a style: subtitleStyle is titleStyle and labelStyle is bodyStyle, while
 * headingStyle takes caption2 and captionStyle takes body3.
 */
package unnamed;

public final class TypographyDefaults {
    public static final TypographyDefaults INSTANCE = new TypographyDefaults();
    private TypographyDefaults() {}

    public static final androidx.compose.ui.text.TextStyle titleStyle = InterFonts.defaultTextStyle.title1;
    public static final androidx.compose.ui.text.TextStyle headingStyle = InterFonts.defaultTextStyle.caption2;
    public static final androidx.compose.ui.text.TextStyle subtitleStyle = titleStyle;
    public static final androidx.compose.ui.text.TextStyle bodyStyle = InterFonts.defaultTextStyle.caption1;
    public static final androidx.compose.ui.text.TextStyle captionStyle = InterFonts.defaultTextStyle.body3;
    public static final androidx.compose.ui.text.TextStyle labelStyle = bodyStyle;
}
