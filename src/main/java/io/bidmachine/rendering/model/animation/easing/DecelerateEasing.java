/*
 * Returns a fresh DecelerateInterpolator from every getInterpolator call, so each caller gets
 * its own interpolator instance.
 */
package io.bidmachine.rendering.model.animation.easing;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Easing for ease-out type animations
 */
public final class DecelerateEasing implements EasingProvider {

	@Override
    public final TimeInterpolator getInterpolator() {
		return new DecelerateInterpolator();
	}
}
