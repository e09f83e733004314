/*
 * Reports a native ad's impression and clicks to the ad's own tracking and event reporting, and
 * then to the publisher listener. trackImpression runs at most once per tracker, even under
 * concurrent calls, because the atomic flag is flipped before any work; it pings the impression
 * URL, fires the OMID impression, reports a Shown event when the ad has a placement config, bumps
 * the ad unit's counter and finally calls onAdImpression. trackClick has no such guard and runs on
 * every call, with all reporting gated on the click URL opening. Both paths report against the
 * ad's effective ad type when one is set.
 */
package unnamed;

import android.content.Context;

import io.meltavan.sdk.fullscreen.AdStateListener;
import io.meltavan.sdk.listeners.VelocityNativeAdListener;
import io.meltavan.sdk.models.VelocityNativeAd;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Fires impression and click events for a {@link VelocityNativeAd} and routes them to the publisher's
 * {@link VelocityNativeAdListener}.
 */
public final class AdInteractionTracker {
    public final VelocityNativeAd ad;
    public final VelocityNativeAdListener listener;
    /** Tracks whether an impression event has already been recorded (idempotency guard). */
    public final AtomicBoolean impressionRecorded = new AtomicBoolean(false);

    /** Timestamp (ms, System.currentTimeMillis) used for the time to impression; ignored unless positive. */
    public final AtomicLong impressionTime = new AtomicLong(0L);

    /**
     * Creates a new tracker for the given ad and listener.
     *
     * @param ad The {@link VelocityNativeAd} being tracked.
     * @param listener The {@link VelocityNativeAdListener} to notify of impressions and clicks.
     */
    public AdInteractionTracker(@NotNull VelocityNativeAd ad, @NotNull VelocityNativeAdListener listener) {
        this.ad       = ad;
        this.listener = listener;
    }

    /**
     * Records an impression for the tracked ad. Any call after the first is a no-op.
     */
    public final void trackImpression() {
        // Idempotency guard — if the CAS fails, we've already recorded an impression
        if (!impressionRecorded.compareAndSet(false, true)) {
            return;
        }

        // --- 0. Fire impression tracking URL ---
        VelocityLogger.INSTANCE.logDebug("", "AdInteractionTracker: impression for adId="
            + ad.getData().getAdId());
        // The impression URL ping is issued before the OMID impression and before any event, and
        // does not depend on the placement config.
        ImpressionReporter.trackImpression(ad.getData().getImpressionUrl());

        // --- 1. Fire OM SDK impression ---
        ad.fireOmidImpression$velocityadssdk_release();

        // --- 2. Report shown event ---
        PlacementConfig pc = ad.getAdNetworkHandler$velocityadssdk_release();
        // Without a placement config only the Shown event is skipped; the counter increment and
        // the publisher callback below still run.
        if (pc != null) {
            long impressionTimestamp = this.impressionTime.get();
            // Example: impressionTime 10,000 and now 10,450 give 450 ms; at its initial 0 the
            // value is null and the event carries no time.
            Long timeToImpression = impressionTimestamp > 0L
                    ? System.currentTimeMillis() - impressionTimestamp : null;
            AdType actualAdType = ad.getEffectiveAdType$velocityadssdk_release();
            // When the ad reports an effective type, pc is rebound to a new PlacementConfig whose
            // placement is a LoadConfig copy with that type, keeping placementId, so
            // the event describes the type actually shown.
            if(actualAdType != null) {
                // Report with the effective ad type
                LoadConfig placement = pc.placement;
                pc = new PlacementConfig(placement.copy(actualAdType, placement.getAdFormat(), placement.getAdUnitId(), placement.getAdUnitDepth(), placement.getVelocityNativeAdViewSize(), placement.getLoadResult()), pc.placementId);
            }
            AdStateListener omidSessionState = ad.getOmidSessionState$velocityadssdk_release();
            EventReporter.report(EventFactory.createEvent(EventFactory.INSTANCE, AdEventType.Shown,
                    pc.placement, pc.placementId, timeToImpression, null, null, omidSessionState,
                    EventFactory.buildPayload(EventFactory.INSTANCE, null, null, null, null, 2), 48));
        }

        // --- 3. Increment impression counter for the ad unit ---
        AdRequestCounter.increment(ad.getAdRequest().getAdUnitId());

        // --- 4. Notify publisher ---
        try {
            // The callback comes last, so a throwing publisher handler cannot stop the pings,
            // event or counter; its Throwable is caught and logged.
            listener.onAdImpression(ad);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable t) {
            VelocityLogger.logWarning$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdImpression' threw an exception", 56, t, 1);
        }
    }

    /**
     * Records a click for the tracked ad. The click URL is opened first; the clicked event, the
     * publisher callback and the click tracking pings only follow if it was opened.
     *
     * @param context Context used to open the click URL.
     */
    public final void trackClick(Context context) {
        // No flag guards clicks: every call logs, tries to open the URL and, on success, reports
        // again.
        VelocityLogger.INSTANCE.logDebug("", "AdInteractionTracker: click for adId="
            + ad.getData().getAdId());


        // This will hold either the original known config, or a new updated one if the ad type changed
        PlacementConfig pc = ad.getAdNetworkHandler$velocityadssdk_release();
        // Same rebinding as in trackImpression; pc may stay null, which later skips both the
        // Clicked event and the click tracking pings.
        if(pc != null) {
            AdType actualAdType = ad.getEffectiveAdType$velocityadssdk_release();
            if (actualAdType != null) {
                LoadConfig placement = pc.placement;
                pc = new PlacementConfig(placement.copy(actualAdType, placement.getAdFormat(), placement.getAdUnitId(), placement.getAdUnitDepth(), placement.getVelocityNativeAdViewSize(), placement.getLoadResult()), pc.placementId);
            }
        }

        // --- 1. Open click URL ---
        final ClickUrlHandler clickUrlHandler = ClickUrlHandler.INSTANCE;
        final String clickUrl = ad.getData().getClickUrl();
        // The format passed along comes from AdFormatResolver applied to the ad's config; the
        // boolean result gates every later step.
        final boolean opened = clickUrlHandler.openClickUrl(context, clickUrl,
                AdFormatResolver.resolveFormat(ad.getAdsConfig$velocityadssdk_release()));

        // When the URL does not open, the method ends here with no event, no listener call and no
        // tracking pings.
        if (opened) {

            // --- 2. Report clicked event ---
            if (pc != null) {
                    EventReporter.report(EventFactory.createEvent(EventFactory.INSTANCE, AdEventType.Clicked,
                        pc.placement, pc.placementId, null, null, null, null, null, 248));
            }

            // --- 3. Notify publisher ---
            try {
                listener.onAdClicked(ad);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable t) {
                VelocityLogger.logWarning$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdClicked' threw an exception", 56, t, 1);
            }


            // --- 4. Fire clickTracking URLs ---
            final List<String> clickTracking = ad.getNativeAdExtended$velocityadssdk_release().getClickTracking();
            // With a config, the whole list goes to AdPings.launchNonBlank together with the
            // placement and its id.
            if (pc != null) {
                AdPings.INSTANCE.launchNonBlank(clickTracking, pc.placement, pc.placementId);
            } else if (!clickTracking.isEmpty()) {
                // Without a network handler the pings are skipped; log only if there are URLs to skip
                for (String url : clickTracking) {
                    // At most one log line is written: the loop breaks after the first URL passing
                    // this check, and the message counts the full list size.
                    if (!StringsKt.isBlank(url)) {
                        VelocityLogger.logDefault$default(VelocityLogger.INSTANCE, null, "AdInteractionTracker: skipping "
                            + clickTracking.size() + " clickTracking ping(s) for adId=" + ad.getData().getAdId()
                            + ": no AdNetworkHandler attached", 54, null, 9);
                        break;
                    }
                }
            }
        }
    }
}
