/*
 * Returns a fresh LinearInterpolator from every getInterpolator call, so each caller gets its
 * own interpolator instance.
 */
package io.bidmachine.rendering.model.animation.easing;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Easing for linear type of animation
 */
public final class LinearEasing implements EasingProvider {

	@Override
    public final TimeInterpolator getInterpolator() {
		return new LinearInterpolator();
	}
}
