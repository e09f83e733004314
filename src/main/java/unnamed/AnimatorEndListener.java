/*
 * Ends one AnimatorSet run for AdEntryAnimator: when the animation finishes, the set is dropped
 * from the owner's running list and the optional onEnd callback runs unless the owner was
 * cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
   public final AdEntryAnimator owner;

   public final AnimatorSet animatorSet;

   public final Function0<Unit> onEnd;

   public AnimatorEndListener(AdEntryAnimator adEntryAnimator, AnimatorSet animatorSet, Function0<Unit> function0) {
      this.owner = adEntryAnimator;
      this.animatorSet = animatorSet;
      this.onEnd = function0;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      // Removal happens before the cancelled check, so a finished set leaves runningAnimators even
      // after a cancel.
      this.owner.getRunningAnimators().remove(this.animatorSet);
      // The end callback is skipped once the owner was cancelled
      if (!this.owner.getCancelled()) {
         Function0<Unit> function0 = this.onEnd;
         if (function0 != null) {
            function0.invoke();
         }
      }
   }
}
