/*
 * Gathers the shared text styles, taken from the fields of InterFonts.defaultTextStyle, in one
 * place.
 */
package unnamed;

import androidx.compose.ui.text.z1;

/**
 * Text styles taken from the default typography.
 */
public final class TextStyles {
    public static final TextStyles INSTANCE = new TextStyles();

    public static final z1 titleTextStyle = InterFonts.defaultTextStyle.title2;

    public static final z1 bodyTextStyle = InterFonts.defaultTextStyle.caption2;

    public static final z1 labelTextStyle = InterFonts.defaultTextStyle.caption1;

    /**
     * Subtitle, caption and overline are all the same object as bodyTextStyle, so a change to
     * bodyTextStyle's source changes all four.
     */
    public static final z1 subtitleTextStyle = bodyTextStyle;

    public static final z1 captionTextStyle = subtitleTextStyle;

    public static final z1 overlineTextStyle = captionTextStyle;

    private TextStyles() {}
}
