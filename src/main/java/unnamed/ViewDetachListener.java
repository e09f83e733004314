/*
 * Cancels the given AdEntryAnimator when the watched view detaches from its window; attaching only
 * null-checks the view.
 */
package unnamed;

import android.view.View;

public final class ViewDetachListener implements View.OnAttachStateChangeListener {
    public final AdEntryAnimator animator;

    public ViewDetachListener(AdEntryAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        v.getClass();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        v.getClass();

        // Runs after the null check, so a null view throws before cancel is reached.
        this.animator.cancel();
    }
}
