/*
 * Fixed Compose text styles read once from the default text style set. Three are distinct and the
 * rest alias them: captionStyle equals bodyStyle (caption2), and labelStyle and headingStyle both
 * equal subtitleStyle (caption1).
 */
package unnamed;

public final class ContentTypography {
    public static final ContentTypography INSTANCE = new ContentTypography();
        private ContentTypography() {}

        public static final androidx.compose.ui.text.TextStyle titleStyle = InterFonts.defaultTextStyle.title1;
        public static final androidx.compose.ui.text.TextStyle subtitleStyle = InterFonts.defaultTextStyle.caption1;
        public static final androidx.compose.ui.text.TextStyle bodyStyle = InterFonts.defaultTextStyle.caption2;
        public static final androidx.compose.ui.text.TextStyle captionStyle = bodyStyle;
        public static final androidx.compose.ui.text.TextStyle labelStyle = subtitleStyle;
        /**
         * Relies on labelStyle already being set; static fields initialize in declaration order.
         */
        public static final androidx.compose.ui.text.TextStyle headingStyle = labelStyle;
}
