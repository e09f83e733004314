/*
 * Holds the light and dark AdColors, each defaulting to AdColorThemes, with a Builder that edits
 * either side starting from an existing scheme.
 */
package io.meltavan.sdk.ads.theme.ad

import unnamed.AdColorThemes

data class AdColorScheme(
    val light: AdColors = AdColorThemes.themeColors(false),
    val dark: AdColors = AdColorThemes.themeColors(true),
) {
    class Builder(base: AdColorScheme = AdColorScheme()) {
        private var light: AdColors = base.light
        private var dark: AdColors = base.dark

        fun light(colors: AdColors): Builder = light(block = { colors })
        /**
         * The block gets the current colours as its receiver, so copy can change single fields.
         */
        fun light(block: AdColors.() -> AdColors): Builder = apply { light = block(light) }
        fun dark(colors: AdColors): Builder = dark(block = { colors })
        fun dark(block: AdColors.() -> AdColors): Builder = apply { dark = block(dark) }
        fun build() = AdColorScheme(light, dark)
    }
}
