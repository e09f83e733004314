/*
 * Animator listener that, when an animation ends, hides the target frame layout and restores its
 * full opacity, unless keepVisible was set at construction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An [AnimatorListenerAdapter] that hides [target] and resets its alpha to 1 at the end of an
 * animation — unless [keepVisible] is set, in which case it leaves the view untouched.
 */
public final class HideAfterAnimationListener extends AnimatorListenerAdapter {

    public final boolean keepVisible;
    public final FrameLayout target;

    public HideAfterAnimationListener(boolean keepVisible, FrameLayout target) {
        this.keepVisible = keepVisible;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!keepVisible) {
            target.setVisibility(View.GONE);
            // Alpha is reset only after the view is hidden, so the view is fully opaque the next
            // time it is made visible.
            target.setAlpha(1.0f);
        }
    }
}
