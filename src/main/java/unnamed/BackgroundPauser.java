/*
 * Acts on the controller's current BannerAd and on its viewability tracker when the host goes to
 * the background. The tracker is stopped even when there is no ad or the ad was already shown.
 */
package unnamed;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Pauses the banner when its host goes to the background: pauses playback,
 * reports a "pause" event and stops the viewability tracker.
 */
public final class BackgroundPauser implements BannerLifecycleListener {

	public final BannerAdController adHolder;

	public BackgroundPauser(BannerAdController adHolder) {
		this.adHolder = adHolder;
	}

	@Override
	public final void pauseForBackground() {
		BannerAdController adHolder = this.adHolder;
		BannerAd bannerAd = adHolder.adState;
		// A null ad, or one already marked shown, skips muting, pausing and the pause event.
		if (bannerAd != null && !bannerAd.shown) {
			bannerAd.muted = true;
			boolean shouldPause = bannerAd.prepared && bannerAd.playing;
			// closed records whether playback was actually paused. It is false unless the ad was
			// both prepared and playing.
			bannerAd.closed = shouldPause;
			if (shouldPause) {
				bannerAd.adView.sendCommand("pause", null);
			}
			VelocityLogger.logDefault("BackgroundPauser", "pause " + MapsKt.mapOf(TuplesKt.to("reason", "background")));
		}
		ViewabilityTracker visibilityTracker = adHolder.visibilityTracker;
		if (visibilityTracker != null) {
			visibilityTracker.stop();
		}
	}
}
