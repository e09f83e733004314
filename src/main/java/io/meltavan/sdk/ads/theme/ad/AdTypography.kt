/*
 * Holds one text style for each part of a native ad and lets callers adjust those styles, starting
 * from a default that depends on the ad size. Builder takes its starting values from
 * AdTypographyFactory for the chosen size. Each setter replaces one field with the result of
 * transforming that field's current value. build returns whatever has been gathered so far.
 */
package io.meltavan.sdk.ads.theme.ad

import androidx.compose.ui.text.TextStyle
import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize
import unnamed.AdTypographyFactory

data class AdTypography(
    val brandName: TextStyle,
    val sponsoredLabel: TextStyle,
    val sponsoredBadgeText: TextStyle,
    val title: TextStyle,
    val description: TextStyle,
    val ctaButton: TextStyle,
) {
    
    class Builder(selectedSize: VelocityNativeAdViewSize) {
        /**
         * Seeded once per builder, so later setters see earlier edits: calling title twice applies
         * both transforms in order.
         */
        private var typography: AdTypography = AdTypographyFactory.createTypography(selectedSize)
        
        fun brandName(block: (TextStyle) -> TextStyle) = apply {
            typography = typography.copy(brandName = block(typography.brandName))
        }
        
        fun sponsoredLabel(block: (TextStyle) -> TextStyle) = apply {
            typography = typography.copy(sponsoredLabel = block(typography.sponsoredLabel))
        }
        
        fun sponsoredBadgeText(block: (TextStyle) -> TextStyle) = apply {
            typography = typography.copy(sponsoredBadgeText = block(typography.sponsoredBadgeText))
        }
        
        fun title(block: (TextStyle) -> TextStyle) = apply {
            typography = typography.copy(title = block(typography.title))
        }
        
        fun description(block: (TextStyle) -> TextStyle) = apply {
            typography = typography.copy(description = block(typography.description))
        }
        
        fun ctaButton(block: (TextStyle) -> TextStyle) = apply {
            typography = typography.copy(ctaButton = block(typography.ctaButton))
        }
        
        /**
         * Returns the current immutable snapshot; further setter calls reassign the builder's
         * state without changing it.
         */
        fun build(): AdTypography = typography
    }
}
