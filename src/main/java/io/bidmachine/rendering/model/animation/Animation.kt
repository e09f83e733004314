/*
 * Holds the easing curve and the duration in milliseconds for one animation.
 */
package io.bidmachine.rendering.model.animation

import io.bidmachine.rendering.model.animation.easing.EasingProvider

public class Animation(public val easing: EasingProvider, public val durationMs: Long)
