/*
 * Returns a fresh AccelerateDecelerateInterpolator from every createInterpolator call, so each
 * caller gets its own interpolator instance.
 */
package io.bidmachine.rendering.model.animation.easing;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Easing for ease-in-out type animations
 */
public final class AccelerateDecelerateEasing implements Easing {

	@Override
    public final TimeInterpolator createInterpolator() {
		return new AccelerateDecelerateInterpolator();
	}
}
