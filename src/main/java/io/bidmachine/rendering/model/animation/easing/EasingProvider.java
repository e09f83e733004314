/*
 * Declares one hook that supplies an Android TimeInterpolator for animation easing.
 */
package io.bidmachine.rendering.model.animation.easing;

import android.animation.TimeInterpolator;

public interface EasingProvider {

    TimeInterpolator getInterpolator();

}
