/*
 * Value types of a bound native ad's theme: the palette resolved to colour ints and the text
 * styles resolved to FontSpecs, both in the order VelocityNativeAd.bindAdView builds them.
 */
package unnamed

data class ResolvedColors(
    val cardBackground: Int,
    val sponsoredLabel: Int,
    val title: Int,
    val description: Int,
    val brand: Int,
    val sponsoredBadgeBackground: Int,
    val sponsoredBadgeText: Int,
    val ctaBackground: Int,
    val ctaText: Int,
    val ctaBorder: Int,
    val chevronIcon: Int,
    val brandIconBorder: Int,
    val cardBorder: Int,
)

data class TemplateTextStyles(
    val brandName: FontSpec,
    val sponsoredLabel: FontSpec,
    val sponsoredBadgeText: FontSpec,
    val title: FontSpec,
    val description: FontSpec,
    val ctaButton: FontSpec,
)
