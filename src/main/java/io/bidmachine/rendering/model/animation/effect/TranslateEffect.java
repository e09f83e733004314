/*
 * Slides a View along one axis. The distance is the view's own width or height or, for
 * EffectTarget.Screen, a value from windowView(view) and windowRect(view). saveState must run before applyState
 * and createAnimator, because both add their offsets to the saved translation. applyState places
 * the view at the start point, createAnimator builds the ObjectAnimator to the end point, and
 * restoreState resets the axis. The direction names the way the view moves in both modes: not
 * reversed, it leaves its saved spot; reversed, it enters from the opposite side and stops at the
 * saved spot.
 */
package io.bidmachine.rendering.model.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;


import org.jetbrains.annotations.NotNull;

/**
 * Effect for translation type of animation
 */
public final class TranslateEffect implements AnimationEffect {

	/**
	 * Left and Right act on translationX; Up and Down act on translationY.
	 */
	public final Direction direction;
	/**
	 * Only EffectTarget.Screen changes the distances; any other value slides by the view's own
	 * width or height.
	 */
	public final EffectTarget bounds;
	/**
	 * Rest position captured by saveState; every start and end point is an offset from it.
	 */
	public float savedTranslationX;
	public float savedTranslationY;

	public TranslateEffect(@NotNull Direction direction, @NotNull EffectTarget bounds) {
		direction.getClass();
		bounds.getClass();
		this.direction = direction;
		this.bounds = bounds;
	}

	@Override
    public final boolean isPositional() {
		return true;
	}

	@Override
    public final boolean isReversible() {
		return true;
	}

	@Override
    public final void saveState(View view) {
		view.getClass();
		savedTranslationX = view.getTranslationX();
		savedTranslationY = view.getTranslationY();
	}

	/**
	 * Only the axis of the direction is reset, so a translation on the other axis is left as it
	 * is.
	 */
	@Override
    public final void restoreState(View view) {
		view.getClass();
		switch (direction) {
			case Left, Right -> view.setTranslationX(savedTranslationX);
			case Up, Down -> view.setTranslationY(savedTranslationY);
			default -> { }
		}
	}

	@Override
    public final void applyState(View view, boolean reversed) {
		view.getClass();
		// Sets the start point: not reversed, the view sits at its saved translation; reversed, it
		// is pushed to the side opposite the direction, so it can move in that direction back to
		// rest.
		switch (direction) {
			case Left -> {
				float translation = savedTranslationX;
				if (reversed) {
					View windowView;
					// Screen example: windowView width 1080 and windowRect(view).left 100 give an offset
					// of 980, so the view starts 980 px right of saved X. If windowView(view) returns
					// null, the view width is used instead.
					int offset = bounds == EffectTarget.Screen
						&& (windowView = windowView(view)) != null
						? windowView.getWidth() - windowRect(view).left
						: view.getWidth();
					translation += offset;
				}
				view.setTranslationX(translation);
			}

			case Right -> {
				int width;
				if (reversed) {
					// Screen also subtracts windowRect(view).left: a width of 300 and a left of 100 start
					// the view 400 px left of saved X, with no windowView(view) lookup.
					width = bounds != EffectTarget.Screen
						? -view.getWidth()
						: -view.getWidth() - windowRect(view).left;
				} else {
					width = 0;
				}
				view.setTranslationX(savedTranslationX + width);
			}

			case Down -> {
				int height;
				if (reversed) {
					height = bounds != EffectTarget.Screen
						? -view.getHeight()
						: -view.getHeight() - windowRect(view).top;
				} else {
					height = 0;
				}
				view.setTranslationY(savedTranslationY + height);
			}

			case Up -> {
				float translation = this.savedTranslationY;
				if (reversed) {
					View windowView;
					int offset = bounds == EffectTarget.Screen
						&& (windowView = windowView(view)) != null
						? windowView.getHeight() - windowRect(view).top
						: view.getHeight();
					translation += offset;
				}
				view.setTranslationY(translation);
			}
		}
	}

	@Override
    public final Animator createAnimator(View view, boolean reversed) {
		view.getClass();
		// Reversed leaves savedPosition at 0, so the view animates back to its saved translation;
		// otherwise the target is shifted by the slide distance in the direction.
		float savedPosition = 0.0f;
		switch (direction) {
			// Up heads toward negative Y: a height of 200 without Screen bounds gives a target of
			// saved Y minus 200.
			case Up -> {
				if (!reversed) {
					savedPosition = bounds != EffectTarget.Screen
						? -view.getHeight()
						: -view.getHeight() - windowRect(view).top;
				}
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
					 this.savedTranslationY + savedPosition);
				objectAnimator.getClass();
				return objectAnimator;
			}

			case Down -> {
				float savedTranslationY2 = this.savedTranslationY;
				if (!reversed) {
					View windowView;
					if (bounds == EffectTarget.Screen && (windowView = windowView(view)) != null) {
						savedPosition = windowView.getHeight() - windowRect(view).top;
					} else {
						savedPosition = view.getHeight();
					}
				}
				ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view,
					 View.TRANSLATION_Y, savedTranslationY2 + savedPosition);
				objectAnimator2.getClass();
				return objectAnimator2;
			}

			case Left -> {
				if (!reversed) {
					savedPosition = bounds != EffectTarget.Screen
						? -view.getWidth()
						: -view.getWidth() - windowRect(view).left;
				}
				ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, this.savedTranslationX + savedPosition);
				objectAnimator3.getClass();
				return objectAnimator3;
			}

			// Screen example: windowView width 1080 and a left of 100 give a target of saved X
			// plus 980, the same point Left uses as its reversed start.
			case Right -> {
				float savedTranslationX2 = this.savedTranslationX;
				if (!reversed) {
					View windowView2;
					if (bounds == EffectTarget.Screen && (windowView2 = windowView(view)) != null) {
						savedPosition = windowView2.getWidth() - windowRect(view).left;
					} else {
						savedPosition = view.getWidth();
					}
				}
				ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(view,
					 View.TRANSLATION_X, savedTranslationX2 + savedPosition);
				objectAnimator4.getClass();
				return objectAnimator4;
			}
		}
		// Reached only when direction is none of the four values handled above.
		okio.a.r();
		return null;
	}

	// The window's root view; its size bounds a slide with EffectTarget.Screen.
	private static View windowView(View view) {
		return view.getRootView();
	}

	// The view's bounds within its window.
	private static Rect windowRect(View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}
}
