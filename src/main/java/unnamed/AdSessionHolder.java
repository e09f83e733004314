/*
 * Holds the state for one ad unit's Open Measurement session: the session and its events object, a
 * flag for whether an impression was sent, a handler on the main looper and a reference to the ad
 * view.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iab.omid.library.velocity.adsession.AdEvents;
import com.iab.omid.library.velocity.adsession.AdSession;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class AdSessionHolder {
	@NotNull
	public final String adUnitId;
	@NotNull
	public final Context context;
	public AdSession adSession;
	public AdEvents adEvents;
	public boolean impressionSent;
	@NotNull
	public final Handler handler;
	/**
	 * This is a weak reference, so holding this object does not keep the ad view alive.
	 */
	public WeakReference adViewRef;

	public AdSessionHolder(@NotNull Context context, @NotNull String adUnitId) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.handler = new Handler(Looper.getMainLooper());
	}

	/** Runs one second after the session finished: drops what is left of it. */
	public void cleanup() {
		adSession = null;
		adEvents = null;
		adViewRef = null;
		impressionSent = false;
	}
}
