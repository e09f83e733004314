/*
 * Contract for an ad content holder: it exposes a creative id and the Ad, accepts a full-screen
 * listener and can be released. FullscreenAdActivity binds to it and reports presenter events
 * through the notify members.
 */
package unnamed;

import io.meltavan.sdk.fullscreen.AdStateListener;
import io.meltavan.sdk.fullscreen.DismissOrigin;
import io.meltavan.sdk.fullscreen.FitVerdict;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AdContentHost {
	String getCreativeId();

	AdConfigHolder getState();

	void release();

	void setFullScreenListener(AdStateListener listener);

	void registerPendingDestroyCallback(Function0<Unit> onDestroyed);

	LoadConfig getTrackingContext();

	LoadConfig createContext();

	void notifyShowed(boolean shown, boolean visible);

	void notifyImpressed(boolean impressed);

	void notifyCompleted();

	void notifyClicked();

	void notifySpent(String reason);

	void updateAdSize(int width, int height);

	void notifyDismissed(FitVerdict state, DismissOrigin origin);
}
