/*
 * Bundles the eight text styles the SDK draws with. Defaults come from TypographyStyles but do not
 * follow the names, for example body1 uses titleLarge.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

data class SdkTypography(
    @JvmField val title1: TextStyle = TypographyStyles.headlineSmall,
    @JvmField val title2: TextStyle = TypographyStyles.bodyLarge,
    @JvmField val caption1: TextStyle = TypographyStyles.bodyMedium,
    @JvmField val caption2: TextStyle = TypographyStyles.bodySmall,
    @JvmField val body1: TextStyle = TypographyStyles.titleLarge,
    @JvmField val body2: TextStyle = TypographyStyles.labelLarge,
    @JvmField val body3: TextStyle = TypographyStyles.labelMedium,
    @JvmField val label: TextStyle = TypographyStyles.labelSmall
)
