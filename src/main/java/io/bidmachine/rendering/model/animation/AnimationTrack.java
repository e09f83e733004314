/*
 * Bundles an Animation timing with a list of AnimationEffect objects, rejecting null for either
 * and keeping the list reference exactly as passed.
 */
package io.bidmachine.rendering.model.animation;

import io.bidmachine.rendering.model.animation.effect.AnimationEffect;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AnimationTrack {
	public final Animation timing;
	public final List effects;

	public AnimationTrack(@NotNull Animation timing, @NotNull List<? extends AnimationEffect> effects) {
		timing.getClass();
		effects.getClass();
		this.timing = timing;
		this.effects = effects;
	}
}
