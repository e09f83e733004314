/*
 * Keeps an ad's lifecycle state in an atomic reference that starts at IDLE, and lists the outcomes
 * a show attempt can report.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AdStateHolder {
   public final AtomicReference<AdStateHolder.AdState> ref = new AtomicReference<>(AdStateHolder.AdState.IDLE);

   public final AdStateHolder.AdState getState() {
      Object s = this.ref.get();
      // Throws NullPointerException if the reference was ever set to null.
      s.getClass();
      return (AdStateHolder.AdState)s;
   }

   public final AdStateHolder.AdState get() {
      return getState();
   }

   public static enum AdState {
      IDLE,
      IDLE_EXPIRED,
      LOADING,
      READY,
      PRESENTING,
      SPENT,
      DESTROYED
   }

   public static enum ShowRejection {
      NOT_READY, EXPIRED, ALREADY_PRESENTING, SPENT, DESTROYED
   }
}
