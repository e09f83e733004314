/*
 * Holds nine named Compose colors and offers exactly two fixed sets of them, light and dark, each
 * filled from ColorPalette shades. Callers pick one of the companion instances; no other
 * combination can be built because the constructor is private. The hand-written equals, hashCode
 * and toString give value semantics over all nine fields, so two sets compare equal only when
 * every color matches.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The private constructor limits instances to light and dark below; adding a color means adding a
 * parameter here and updating equals, hashCode, toString and both presets.
 */
internal class SdkColors private constructor(
    val textDefault: Color,
    val textSecondary: Color,
    val textOnDefault: Color,
    val backgroundSecondary: Color,
    val backgroundButton: Color,
    val borderDefault: Color,
    val borderButton: Color,
    val iconTertiary: Color,
    val backgroundTertiary: Color,
) {
    /**
     * Checks identity first as a shortcut, then returns false at the first of the nine colors that
     * differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkColors) return false
        if (textDefault != other.textDefault) return false
        if (textSecondary != other.textSecondary) return false
        if (textOnDefault != other.textOnDefault) return false
        if (backgroundSecondary != other.backgroundSecondary) return false
        if (backgroundButton != other.backgroundButton) return false
        if (borderDefault != other.borderDefault) return false
        if (borderButton != other.borderButton) return false
        if (iconTertiary != other.iconTertiary) return false
        if (backgroundTertiary != other.backgroundTertiary) return false
        return true
    }

    /**
     * Folds the same nine fields in the same order as equals with the usual multiplier 31, so
     * equal sets always hash alike.
     */
    override fun hashCode(): Int {
        var result = textDefault.hashCode()
        result = 31 * result + textSecondary.hashCode()
        result = 31 * result + textOnDefault.hashCode()
        result = 31 * result + backgroundSecondary.hashCode()
        result = 31 * result + backgroundButton.hashCode()
        result = 31 * result + borderDefault.hashCode()
        result = 31 * result + borderButton.hashCode()
        result = 31 * result + iconTertiary.hashCode()
        result = 31 * result + backgroundTertiary.hashCode()
        return result
    }

    /**
     * Lists every field by name in declaration order, matching what a data class would print.
     */
    override fun toString(): String {
        return "SdkColors(" +
            "textDefault=$textDefault, " +
            "textSecondary=$textSecondary, " +
            "textOnDefault=$textOnDefault, " +
            "backgroundSecondary=$backgroundSecondary, " +
            "backgroundButton=$backgroundButton, " +
            "borderDefault=$borderDefault, " +
            "borderButton=$borderButton, " +
            "iconTertiary=$iconTertiary, " +
            "backgroundTertiary=$backgroundTertiary" +
            ")"
    }

    companion object {
        val light: SdkColors = SdkColors(
            textDefault = Color(ColorPalette.colorShade7.toULong()),
            textSecondary = Color(ColorPalette.colorShade4.toULong()),
            textOnDefault = Color(ColorPalette.colorShade1.toULong()),
            backgroundSecondary = Color(ColorPalette.colorShade1.toULong()),
            backgroundButton = Color(ColorPalette.colorShade4.toULong()),
            borderDefault = Color(ColorPalette.colorShade2.toULong()),
            borderButton = Color(ColorPalette.colorShade4.toULong()),
            iconTertiary = Color(ColorPalette.colorShade3.toULong()),
            backgroundTertiary = Color(ColorPalette.colorShade2.toULong()),
        )
        /**
         * Light and dark share textOnDefault, backgroundButton and borderButton; only the other
         * six colors change between themes.
         */
        val dark: SdkColors = SdkColors(
            textDefault = Color(ColorPalette.colorShade10.toULong()),
            textSecondary = Color(ColorPalette.colorShade9.toULong()),
            textOnDefault = Color(ColorPalette.colorShade1.toULong()),
            backgroundSecondary = Color(ColorPalette.colorShade6.toULong()),
            backgroundButton = Color(ColorPalette.colorShade4.toULong()),
            borderDefault = Color(ColorPalette.colorShade5.toULong()),
            borderButton = Color(ColorPalette.colorShade4.toULong()),
            iconTertiary = Color(ColorPalette.colorShade8.toULong()),
            backgroundTertiary = Color(ColorPalette.colorShade5.toULong()),
        )
    }
}
