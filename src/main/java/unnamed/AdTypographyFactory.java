/*
 * Maps each of the four native ad view sizes to an AdTypography built from six styles taken from
 * one static holder per size. Every call builds a new AdTypography, but the styles inside it are
 * the same static references for a given size.
 */
package unnamed;

import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize;
import io.meltavan.sdk.ads.theme.ad.AdTypography;

/** Factory for creating AdTypography instances based on view size. */
public final class AdTypographyFactory {
    public static final AdTypographyFactory INSTANCE = new AdTypographyFactory();

    private AdTypographyFactory() {
    }

    /**
     * Creates an AdTypography instance for the given view size.
     *
     * @param size The VelocityNativeAdViewSize for which to create the typography
     * @return An AdTypography instance with appropriate text styles for the given size
     */
    public static AdTypography createTypography(VelocityNativeAdViewSize size) {
        // Switching on a null size throws NullPointerException before any case is tested.
        switch (size) {
            case XS:
                // AdTypography takes its six styles by position, and each holder's fields are
                // passed in their own order. XS passes subtitle third and label fourth, while S
                // and L pass heading third and caption fourth, so keep each argument list exactly
                // as written.
                return new AdTypography(
                        TextStyles.titleTextStyle,
                        TextStyles.bodyTextStyle,
                        TextStyles.subtitleTextStyle,
                        TextStyles.labelTextStyle,
                        TextStyles.captionTextStyle,
                        TextStyles.overlineTextStyle
                );
            case S:
                return new AdTypography(
                        TypographyDefaults.titleStyle,
                        TypographyDefaults.bodyStyle,
                        TypographyDefaults.headingStyle,
                        TypographyDefaults.captionStyle,
                        TypographyDefaults.labelStyle,
                        TypographyDefaults.subtitleStyle
                );
            case M:
                return new AdTypography(
                        TextStyleDefaults.primaryStyle,
                        TextStyleDefaults.secondaryStyle,
                        TextStyleDefaults.tertiaryStyle,
                        TextStyleDefaults.quaternaryStyle,
                        TextStyleDefaults.quinaryStyle,
                        TextStyleDefaults.senaryStyle
                );
            case L:
                return new AdTypography(
                        ContentTypography.titleStyle,
                        ContentTypography.bodyStyle,
                        ContentTypography.headingStyle,
                        ContentTypography.captionStyle,
                        ContentTypography.labelStyle,
                        ContentTypography.subtitleStyle
                );
            default:
                // Any size outside XS, S, M and L lands here; if this call returns, the method
                // falls through to return null.
                okio.a.r();
        }
        return null;
    }
}
