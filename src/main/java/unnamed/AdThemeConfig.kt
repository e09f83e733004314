/*
 * Holds a native ad's styling: colors default to AdColorScheme(), typography is derived from the
 * view size, and labelVisible stays null unless given.
 */
package unnamed

import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize
import io.meltavan.sdk.ads.theme.ad.AdColorScheme
import io.meltavan.sdk.ads.theme.ad.AdTypography

internal class AdThemeConfig(
    velocityNativeAdViewSize: VelocityNativeAdViewSize,
    val colorScheme: AdColorScheme = AdColorScheme(),
    val typography: AdTypography = AdTypographyFactory.createTypography(velocityNativeAdViewSize),
    val darkTheme: Boolean? = null
)
