/*
 * Returns a fresh AccelerateDecelerateInterpolator from every getInterpolator call, so each
 * caller gets its own interpolator instance.
 */
package io.bidmachine.rendering.model.animation.easing;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Easing for ease-in-out type animations
 */
public final class AccelerateDecelerateEasing implements EasingProvider {

	@Override
    public final TimeInterpolator getInterpolator() {
		return new AccelerateDecelerateInterpolator();
	}
}
