/*
 * Gathers the shared text styles, taken from the fields of InterFonts.defaultTextStyle, in one
 * place.
 */
package unnamed;

import androidx.compose.ui.text.TextStyle;

/**
 * Text styles taken from the default typography.
 */
public final class TextStyles {
    public static final TextStyles INSTANCE = new TextStyles();

    public static final TextStyle titleTextStyle = InterFonts.defaultTextStyle.title2;

    public static final TextStyle bodyTextStyle = InterFonts.defaultTextStyle.caption2;

    public static final TextStyle labelTextStyle = InterFonts.defaultTextStyle.caption1;

    /**
     * Subtitle, caption and overline are all the same object as bodyTextStyle, so a change to
     * bodyTextStyle's source changes all four.
     */
    public static final TextStyle subtitleTextStyle = bodyTextStyle;

    public static final TextStyle captionTextStyle = subtitleTextStyle;

    public static final TextStyle overlineTextStyle = captionTextStyle;

    private TextStyles() {}
}
