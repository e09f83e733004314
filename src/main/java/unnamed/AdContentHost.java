/*
 * Contract for an ad content holder: it exposes a creative id and the Ad, accepts a full-screen
 * listener and can be released.
 */
package unnamed;

import io.meltavan.sdk.fullscreen.AdStateListener;

public interface AdContentHost {
	String getCreativeId();

	Ad getState();

	void release();

	void setFullScreenListener(AdStateListener listener);
}
