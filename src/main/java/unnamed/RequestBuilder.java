/*
 * Assembles the request objects for init and bid calls from the app Context, the AdConfig and
 * inputs for each ad. Every builder calls buildDeviceInfo, so each request carries fresh
 * RequestMetadata. That metadata holds the current time, locale and timezone, plus a
 * MobileMetadata made of the package name, the placement and the mediation fields copied from
 * AdConfig (SdkConfig). The banner builder fills only the size fields, while the native builder
 * adds prompt text, trimmed conversation history, depth, the mapped view
 * size and the preliminary-text flag. All builders reject a null Context or AdConfig with a
 * NullPointerException, and the ad builders a null userId too; sessionId and placementId are
 * never checked.
 */
package unnamed;

import android.content.Context;

import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize;
import io.meltavan.sdk.models.VelocityBannerAdRequest;
import io.meltavan.sdk.models.VelocityNativeAd;
import io.meltavan.sdk.models.VelocityNativeAdRequest;
import io.meltavan.sdk.models.VelocityNativeAdViewRequest;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;

public final class RequestBuilder {

    public static final RequestBuilder INSTANCE = new RequestBuilder();

    private RequestBuilder() {}

    public static RequestMetadata buildDeviceInfo(Context context, SdkConfig adConfig, String placementId) {
        context.getClass();
        adConfig.getClass();
        PlayerBundleManager.INSTANCE.getClass();
        // The name of the cached file's parent directory replaces the default version string when
        // there is one. A file at dir/2.3/f gives 2.3, while a null file or a file with no parent
        // keeps the default.
        File file = PlayerBundleManager.INSTANCE.getCachedFile();
        String sdkVersion = "0.7.0";
        if (file != null) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                String name = parentFile.getName();
                if (name != null) {
                    sdkVersion = name;
                }
            }
        }
        String os = (String) VerificationHelper.jsonSerializer.getValue();
        String language;
        try {
            language = Locale.getDefault().toLanguageTag();
            language.getClass();
        } catch (Exception e) {
            language = "en-US";
        }
        // Read on every call, so two requests for the same ad carry different local times.
        long localTime = System.currentTimeMillis();
        String timezone;
        try {
            timezone = TimeZone.getDefault().getID();
            timezone.getClass();
        } catch (Exception e) {
            timezone = "UTC";
        }
        String appBundleId = context.getPackageName();
        appBundleId.getClass();
        String pluginType = adConfig.getPluginType();
        String pluginVersion = adConfig.getPluginVersion();
        String mediationName = adConfig.getMediationName();
        String mediationAdapterVersion = adConfig.getMediationAdapterVersion();
        String mediationSdkVersion = adConfig.getMediationSdkVersion();
        MobileMetadata mobileMetadata = new MobileMetadata(appBundleId, placementId, pluginType, pluginVersion, mediationName, mediationAdapterVersion, mediationSdkVersion);
        // placementId goes into MobileMetadata as given, and may be null, because no builder
        // checks it.
        return new RequestMetadata("android", "0.11.0", sdkVersion, os, language, localTime, timezone, mobileMetadata);
    }

    public static InitRequest buildRequest(Context context, SdkConfig adConfig, String sessionId, String userId, String placementId) {
        context.getClass();
        adConfig.getClass();
        return new InitRequest(adConfig.getAppKey(), userId, sessionId, buildDeviceInfo(context, adConfig, placementId), 1);
    }

    public static AdRequest buildBannerRequest(Context context, VelocityBannerAdRequest adRequest, SdkConfig adConfig, String sessionId, String userId, String placementId) {
        context.getClass();
        adRequest.getClass();
        adConfig.getClass();
        userId.getClass();
        String appKey = adConfig.getAppKey();
        String adUnitId = adRequest.getAdUnitId();
        String additionalContext = adRequest.getAdditionalContext();
        AdFormat adFormat = AdFormat.Banner;
        AdType adType = adRequest.getAdSize().getAdType$velocityadssdk_release();
        int widthDp = adRequest.getAdSize().getWidthDp();
        int heightDp = adRequest.getAdSize().getHeightDp();
        RequestMetadata metadata = buildDeviceInfo(context, adConfig, placementId);
        // Banner requests leave prompt, response, history and native size null, and carry the
        // width and height in dp boxed as Integer.
        return new AdRequest(appKey, userId, sessionId, null, null, null, additionalContext, adUnitId, 1, null, adFormat, adType, null, metadata, null, Integer.valueOf(widthDp), Integer.valueOf(heightDp));
    }

    public static AdRequest buildNativeRequest(Context context, VelocityNativeAd ad, SdkConfig adConfig, String sessionId, String userId, String placementId, AdType deliveryType, Map nativeAssets) {
        context.getClass();
        ad.getClass();
        adConfig.getClass();
        userId.getClass();
        deliveryType.getClass();
        VelocityNativeAdRequest adRequest = ad.getAdRequest();
        String appKey = adConfig.getAppKey();
        String prompt = adRequest.getPrompt();
        String aiResponse = adRequest.getAiResponse();
        List conversationHistory = adRequest.getConversationHistory();
        // The limit comes from configuration with 10 as the fallback. A negative value skips
        // trimming, so the history is passed through whole.
        long maxLength = RemoteConfig.instance.getLong("historyMaxLength", 10L);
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
        RequestMetadata metadata = buildDeviceInfo(context, adConfig, placementId);
        // The flag is sent as TRUE or left out as null, never sent as FALSE.
        Boolean includePrelim = adRequest.getIncludePreliminaryText() ? Boolean.TRUE : null;
        // Native requests pass the caller's deliveryType and nativeAssets, and no banner width or
        // height.
        return new AdRequest(appKey, userId, sessionId, prompt, aiResponse, finalHistory, additionalContext, adUnitId, adUnitDepth, adSize, adFormat, deliveryType, nativeAssets, metadata, includePrelim, null, null);
    }
}
