/*
 * The native ad's light and dark palettes: each colour role of a template takes one of the SDK
 * colours, held as packed colour longs for AdColorThemes, which builds AdColors through
 * PackedAdColors.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import io.meltavan.sdk.ads.theme.ad.AdColors

/**
 * Color.value is a ULong; toLong keeps all 64 bits even when the sign flips. color() below turns
 * the long back with toULong, so the round trip loses nothing.
 */
private fun packed(color: Color): Long = color.value.toLong()

/**
 * The fields read SdkColors.light once, when the object is first initialised. instance is the
 * object itself, handed to Java callers as a plain field.
 */
internal object LightColors {
    @JvmField val instance: LightColors = this
    @JvmField val cardBackground: Long = packed(SdkColors.light.backgroundSecondary)
    // Several roles share one colour: sponsored label, description and badge text all take
    // textSecondary, title and brand take textDefault, and the brand icon border and card border
    // take borderDefault. Changing one SdkColors entry therefore moves each of its roles together.
    @JvmField val sponsoredLabelText: Long = packed(SdkColors.light.textSecondary)
    @JvmField val titleText: Long = packed(SdkColors.light.textDefault)
    @JvmField val descriptionText: Long = packed(SdkColors.light.textSecondary)
    @JvmField val brandText: Long = packed(SdkColors.light.textDefault)
    @JvmField val sponsoredBadgeBackground: Long = packed(SdkColors.light.backgroundTertiary)
    @JvmField val sponsoredBadgeText: Long = packed(SdkColors.light.textSecondary)
    @JvmField val ctaBackground: Long = packed(SdkColors.light.backgroundButton)
    @JvmField val ctaText: Long = packed(SdkColors.light.textOnDefault)
    @JvmField val ctaBorder: Long = packed(SdkColors.light.borderButton)
    @JvmField val chevronIconTint: Long = packed(SdkColors.light.iconTertiary)
    @JvmField val brandIconBorder: Long = packed(SdkColors.light.borderDefault)
    @JvmField val cardBorder: Long = packed(SdkColors.light.borderDefault)
}

/**
 * Mirrors LightColors role for role, with every field reading the same entry name from
 * SdkColors.dark. A theme can therefore swap the palettes field by field.
 */
internal object DarkColors {
    @JvmField val instance: DarkColors = this
    @JvmField val cardBackground: Long = packed(SdkColors.dark.backgroundSecondary)
    @JvmField val sponsoredLabelText: Long = packed(SdkColors.dark.textSecondary)
    @JvmField val titleText: Long = packed(SdkColors.dark.textDefault)
    @JvmField val descriptionText: Long = packed(SdkColors.dark.textSecondary)
    @JvmField val brandText: Long = packed(SdkColors.dark.textDefault)
    @JvmField val sponsoredBadgeBackground: Long = packed(SdkColors.dark.backgroundTertiary)
    @JvmField val sponsoredBadgeText: Long = packed(SdkColors.dark.textSecondary)
    @JvmField val ctaBackground: Long = packed(SdkColors.dark.backgroundButton)
    @JvmField val ctaText: Long = packed(SdkColors.dark.textOnDefault)
    @JvmField val ctaBorder: Long = packed(SdkColors.dark.borderButton)
    @JvmField val chevronIconTint: Long = packed(SdkColors.dark.iconTertiary)
    @JvmField val brandIconBorder: Long = packed(SdkColors.dark.borderDefault)
    @JvmField val cardBorder: Long = packed(SdkColors.dark.borderDefault)
}

internal object PackedAdColors {
    /**
     * Takes thirteen longs with cardBackground last, while both palettes declare it first. Every
     * parameter has the same type, so a Java call that passes two of them in swapped positions
     * still compiles and only shows up as a wrong colour.
     */
    @JvmStatic
    fun of(
        sponsoredLabelText: Long, titleText: Long, descriptionText: Long, brandText: Long,
        sponsoredBadgeBackground: Long, sponsoredBadgeText: Long, ctaBackground: Long, ctaText: Long,
        ctaBorder: Long, chevronIconTint: Long, brandIconBorder: Long, cardBorder: Long, cardBackground: Long,
    ): AdColors = AdColors(
        cardBackground = color(cardBackground),
        sponsoredLabelText = color(sponsoredLabelText),
        titleText = color(titleText),
        descriptionText = color(descriptionText),
        brandText = color(brandText),
        sponsoredBadgeBackground = color(sponsoredBadgeBackground),
        sponsoredBadgeText = color(sponsoredBadgeText),
        ctaBackground = color(ctaBackground),
        ctaText = color(ctaText),
        ctaBorder = color(ctaBorder),
        chevronIconTint = color(chevronIconTint),
        brandIconBorder = color(brandIconBorder),
        cardBorder = color(cardBorder),
    )

    /**
     * Reverses packed(). toULong restores the exact bits, so Color gets back its original value,
     * including the colour space packed into it.
     */
    private fun color(packed: Long): Color = Color(packed.toULong())
}
