/*
 * Returns a fresh AccelerateInterpolator from every getInterpolator call, so each caller gets
 * its own interpolator instance.
 */
package io.bidmachine.rendering.model.animation.easing;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateInterpolator;

/**
 * Easing for ease-in type animations
 */
public final class AccelerateEasing implements EasingProvider {

	@Override
    public final TimeInterpolator getInterpolator() {
		return new AccelerateInterpolator();
	}
}
