/*
 * Gives native ad view requests a default AdTemplate when the ad carries none, picking it from the
 * requested size: XS to XS1, S to S1, M to M1, L to L1. Requests of other ad types, ads that
 * already have a template, and requests with no size get the input back unchanged. After a default
 * is chosen, a debug line is logged and a replacement object is built.
 */
package unnamed;

import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize;
import io.meltavan.sdk.models.NativeAd;

import java.util.List;

public final class TemplateIdResolver {

    public static final TemplateIdResolver INSTANCE = new TemplateIdResolver();


    private TemplateIdResolver() {
    }


    /**
     * For native ad views without a template, assigns the default template for the requested size.
     */
    public static NativeAdExtended resolveTemplate(NativeAdExtended ext, LoadConfig config) {
        AdTemplate template;

        if(config.getAdType() == AdType.NativeAdView && ext.getAdTemplate() == null) {
            VelocityNativeAdViewSize size = config.getVelocityNativeAdViewSize();

            if(size == null) {
                return ext;
            }

            switch (size) {

                case XS:
                template = AdTemplate.XS1;
                break;

                case S:
                template = AdTemplate.S1;
                break;

                case M:
                template = AdTemplate.M1;
                break;

                case L:
                template = AdTemplate.L1;
                break;
                default:
                    okio.a.r();
                    return null;
            }
        } else {
            return ext;
        }

        if(template != null) {
            VelocityLogger.INSTANCE.logDebug("", "adTemplateId was null, assigned default: " + template);

            NativeAd nativeAd = ext.getAd();
            String id = ext.getId();
            String expandButton = ext.getExpandButton();
            List<String> clickTracking = ext.getClickTracking();
            List<AdVerification> adVerifications = ext.getAdVerifications();

            // The input object is left as is; the new NativeAdExtended carries the same ad, id,
            // expand button and tracking lists plus the chosen template.
            return new NativeAdExtended(nativeAd, id, template, expandButton, clickTracking, adVerifications);

        }

        return ext;
    }
}
