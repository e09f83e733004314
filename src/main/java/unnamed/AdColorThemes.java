/*
 * Builds the AdColors set for a dark or light theme by copying thirteen static color values from
 * DarkColors or LightColors into the AdColors constructor.
 */
package unnamed;

import io.meltavan.sdk.ads.theme.ad.AdColors;

public final class AdColorThemes {
    public static final AdColorThemes INSTANCE = new AdColorThemes();

    private AdColorThemes() {
    }

    /**
     * dark true reads every value from DarkColors, false every value from LightColors; no values
     * are mixed between the two.
     */
    public static AdColors themeColors(boolean dark) {
        if (dark) {
            var colors = DarkColors.instance;

            // Throws NullPointerException if DarkColors.instance is null; the colors themselves
            // come from static fields.
            colors.getClass();

            long sponsoredLabelText = DarkColors.sponsoredLabelText;
            long titleText = DarkColors.titleText;
            long descriptionText = DarkColors.descriptionText;
            long brandText = DarkColors.brandText;

            long sponsoredBadgeBackground = DarkColors.sponsoredBadgeBackground;
            long sponsoredBadgeText = DarkColors.sponsoredBadgeText;
            long ctaBackground = DarkColors.ctaBackground;
            long ctaText = DarkColors.ctaText;

            long ctaBorder = DarkColors.ctaBorder;
            long chevronIconTint = DarkColors.chevronIconTint;
            long brandIconBorder = DarkColors.brandIconBorder;
            long cardBorder = DarkColors.cardBorder;

            // Arguments are positional: sponsored label text through card border, then card
            // background, then null; the light branch must keep the same order, or colors land in
            // the wrong slots with no error since all are long.
            return PackedAdColors.of(sponsoredLabelText, titleText, descriptionText, brandText, sponsoredBadgeBackground, sponsoredBadgeText, ctaBackground, ctaText, ctaBorder, chevronIconTint, brandIconBorder, cardBorder, DarkColors.cardBackground);

        } else {
            var colors = LightColors.instance;

            // Same null check as the dark branch, against LightColors.instance.
            colors.getClass();

            long sponsoredLabelText = LightColors.sponsoredLabelText;
            long titleText = LightColors.titleText;
            long descriptionText = LightColors.descriptionText;
            long brandText = LightColors.brandText;

            long sponsoredBadgeBackground = LightColors.sponsoredBadgeBackground;
            long sponsoredBadgeText = LightColors.sponsoredBadgeText;
            long ctaBackground = LightColors.ctaBackground;
            long ctaText = LightColors.ctaText;

            long ctaBorder = LightColors.ctaBorder;
            long chevronIconTint = LightColors.chevronIconTint;
            long brandIconBorder = LightColors.brandIconBorder;
            long cardBorder = LightColors.cardBorder;

            // Mirrors the dark branch's argument order exactly.
            return PackedAdColors.of(sponsoredLabelText, titleText, descriptionText, brandText, sponsoredBadgeBackground, sponsoredBadgeText, ctaBackground, ctaText, ctaBorder, chevronIconTint, brandIconBorder, cardBorder, LightColors.cardBackground);
        }
    }
}
