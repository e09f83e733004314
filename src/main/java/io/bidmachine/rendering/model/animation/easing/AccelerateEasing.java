/*
 * Returns a fresh AccelerateInterpolator from every createInterpolator call, so each caller gets
 * its own interpolator instance.
 */
package io.bidmachine.rendering.model.animation.easing;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateInterpolator;

/**
 * Easing for ease-in type animations
 */
public final class AccelerateEasing implements Easing {

	@Override
    public final TimeInterpolator createInterpolator() {
		return new AccelerateInterpolator();
	}
}
