/*
 * Fades a View between its saved alpha and alpha 0, changing nothing but alpha. Call saveState
 * first, because applyState and createAnimator both read savedAlpha, which stays 1.0 until then.
 * applyState sets the starting alpha and createAnimator targets the other end: not reversed runs
 * savedAlpha to 0, reversed runs 0 to savedAlpha. restoreState then puts savedAlpha back.
 */
package io.bidmachine.rendering.model.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Effect for fade type of animation
 */
public final class FadeEffect implements AnimationEffect {

	public float savedAlpha;

	public FadeEffect() {
		this.savedAlpha = 1.0f;
	}

	@Override
    public final boolean isPositional() {
		return false;
	}

	@Override
    public final boolean isReversible() {
		return true;
	}

	@Override
    public final void saveState(View view) {
		view.getClass();
		savedAlpha = view.getAlpha();
	}

	@Override
    public final void restoreState(View view) {
		view.getClass();
		view.setAlpha(savedAlpha);
	}

	@Override
    public final void applyState(View view, boolean reversed) {
		view.getClass();
		view.setAlpha(reversed ? 0.0f : savedAlpha);
	}

	@Override
    public final Animator createAnimator(View view, boolean reversed) {
		view.getClass();
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, reversed ? savedAlpha : 0.0f);
		objectAnimator.getClass();
		return objectAnimator;
	}
}
