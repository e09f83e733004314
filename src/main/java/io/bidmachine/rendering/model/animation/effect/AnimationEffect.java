/*
 * One visual change an AnimationTrack runs on a View: saveState keeps the rest state, applyState
 * sets the start point, createAnimator builds the move to the end point, and restoreState puts the
 * rest state back.
 */
package io.bidmachine.rendering.model.animation.effect;

import android.animation.Animator;
import android.view.View;

public interface AnimationEffect {

    boolean isPositional();

    boolean isReversible();

    void saveState(View view);

    void restoreState(View view);

    void applyState(View view, boolean reversed);

    Animator createAnimator(View view, boolean reversed);
}
