/*
 * Advances an animator through its steps. When run, it shows the step after index, or it finishes
 * when index is at or past the last step.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class NextIndexAction implements Function0<Object> {
   public final int index;
   public final AdEntryAnimator animator;

   public NextIndexAction(int index, AdEntryAnimator animator) {
      this.index = index;
      this.animator = animator;
   }

   @Override
   public final Object invoke() {
      AdEntryAnimator animator = this.animator;
      int lastIndex = CollectionsKt.getLastIndex(animator.getTextPairs());
      int index = this.index;
      // With three steps, lastIndex is 2: index 1 shows step 2 and index 2 finishes. With no
      // steps, lastIndex is -1, so every index finishes.
      if(index < lastIndex) {
         animator.typeNextSegment(index + 1);
      } else {
         animator.showSecondaryViews();
      }

      return Unit.INSTANCE;
   }
}
