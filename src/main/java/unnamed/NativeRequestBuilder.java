/*
 * The native ad request builder, moved out of RequestBuilder: it needs the native ad classes
 * (VelocityNativeAd and its requests and sizes), which come into the build with the native ads.
 * The device metadata comes from RequestBuilder.buildDeviceInfo, as for the other requests.
 */
package unnamed;

import android.content.Context;

import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize;
import io.meltavan.sdk.models.VelocityNativeAd;
import io.meltavan.sdk.models.VelocityNativeAdRequest;
import io.meltavan.sdk.models.VelocityNativeAdViewRequest;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class NativeRequestBuilder {

    private NativeRequestBuilder() {}

    public static BidRequest buildNativeRequest(Context context, VelocityNativeAd ad, AdConfig adConfig, String sessionId, String userId, String placementId, AdType deliveryType, Map nativeAssets) {
        context.getClass();
        ad.getClass();
        adConfig.getClass();
        userId.getClass();
        deliveryType.getClass();
        VelocityNativeAdRequest adRequest = ad.getAdRequest();
        String appKey = adConfig.appKey;
        String prompt = adRequest.getPrompt();
        String aiResponse = adRequest.getAiResponse();
        HistoryPolicy policy = HistoryPolicy.INSTANCE;
        List conversationHistory = adRequest.getConversationHistory();
        policy.getClass();
        // The limit comes from configuration with 10 as the fallback. A negative value skips
        // trimming, so the history is passed through whole.
        long maxLength = ConfigRepository.instance.getLong("historyMaxLength", 10L);
        if (maxLength >= 0) {
            if (conversationHistory != null) {
                // takeLast keeps the newest entries: 15 entries with limit 10 keep the last 10,
                // and limit 0 keeps none. A limit above Integer.MAX_VALUE is clamped before the
                // narrowing cast, so it cannot wrap to a negative int.
                conversationHistory = CollectionsKt.takeLast(conversationHistory, (int) (maxLength > 2147483647L ? 2147483647L : maxLength));
            } else {
                conversationHistory = null;
            }
        }
        List finalHistory = conversationHistory;
        String additionalContext = adRequest.getAdditionalContext();
        String adUnitId = adRequest.getAdUnitId();
        int adUnitDepth = ad.getAdUnitDepth$velocityadssdk_release();
        NativeAdSize adSize = null;
        // Only a VelocityNativeAdViewRequest carries a size; any other native request, or a view
        // request with a null size, leaves adSize null.
        VelocityNativeAdViewRequest viewRequest = adRequest instanceof VelocityNativeAdViewRequest ? (VelocityNativeAdViewRequest) adRequest : null;
        if (viewRequest != null) {
            VelocityNativeAdViewSize nativeAdSize = viewRequest.getVelocityNativeAdViewSize();
            if (nativeAdSize != null) {
                switch (nativeAdSize) {
                    case XS: adSize = NativeAdSize.XS; break;
                    case S:  adSize = NativeAdSize.S;  break;
                    case M:  adSize = NativeAdSize.M;  break;
                    case L:  adSize = NativeAdSize.L;  break;
                    // a.r always throws, so the return null is never reached; this branch runs
                    // only for a size constant outside the four that are mapped.
                    default: okio.a.r(); return null;
                }
            }
        }
        AdFormat adFormat = AdFormat.NativeAd;
        RequestMetadata metadata = RequestBuilder.buildDeviceInfo(context, adConfig, placementId);
        // The flag is sent as TRUE or left out as null, never sent as FALSE.
        Boolean includePrelim = adRequest.getIncludePreliminaryText() ? Boolean.TRUE : null;
        // Native requests pass the caller's deliveryType and nativeAssets, and no banner width or
        // height.
        return new BidRequest(appKey, sessionId, userId, prompt, aiResponse, finalHistory, additionalContext, adUnitId, adUnitDepth, adSize, adFormat, deliveryType, nativeAssets, metadata, includePrelim, null, null, 98304, null);
    }
}
