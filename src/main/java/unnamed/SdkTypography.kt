/*
 * Bundles the eight text styles the SDK draws with. Defaults come from TypographyStyles but do not
 * follow the names, for example body1 uses titleLarge.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

data class SdkTypography(
    val title1: TextStyle = TypographyStyles.headlineSmall,
    val title2: TextStyle = TypographyStyles.bodyLarge,
    val caption1: TextStyle = TypographyStyles.bodyMedium,
    val caption2: TextStyle = TypographyStyles.bodySmall,
    val body1: TextStyle = TypographyStyles.titleLarge,
    val body2: TextStyle = TypographyStyles.labelLarge,
    val body3: TextStyle = TypographyStyles.labelMedium,
    val label: TextStyle = TypographyStyles.labelSmall
)
