/*
 * Runs one animator operation chosen by action: 0 calls cancel and 1 calls release. Any other
 * value calls start, so an unknown code starts the animation.
 */
package unnamed;

public final class TaskRunnable2 implements Runnable {

   public final int action;
   public final AdEntryAnimator animator;

   public TaskRunnable2(int action, AdEntryAnimator animator) {
      this.action = action;
      this.animator = animator;
   }

   @Override
   public final void run() {
      int action = this.action;
      AdEntryAnimator animator = this.animator;
      switch(action) {
      case 0:
         animator.cancel();
         return;
      case 1:
         animator.release();
         return;
      default:
         animator.start();
      }
   }
}
