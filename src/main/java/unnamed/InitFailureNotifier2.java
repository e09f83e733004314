/*
 * Passes an init failure to the publisher's init listener, as a Runnable. Both switch branches do
 * the same work, so every kind value gives the same result. Unlike the ad notifiers, there is no
 * destroyed check here.
 */
package unnamed;

import io.meltavan.sdk.listeners.MeltaVanInitListener;
import io.meltavan.sdk.models.MeltaVanError;

public final class InitFailureNotifier2 implements Runnable {

   public final int kind;
   public final MeltaVanInitListener listener;
   public final MeltaVanError error;

   public InitFailureNotifier2(MeltaVanInitListener listener, MeltaVanError error, int kind) {
      this.kind = kind;
      this.listener = listener;
      this.error = error;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      MeltaVanError error = this.error;
      MeltaVanInitListener listener = this.listener;
      switch(kind) {
      case 0: {
         MeltaVanSdkImpl sdk = MeltaVanSdkImpl.INSTANCE;
         // Any Throwable from onInitFailure is caught and logged with mask 1, so the tag becomes
         // empty and the log tag is plain MeltaVanSDK. Level 56 and the exception are passed
         // on.
         try {
            listener.onInitFailed(error);
         } catch (Throwable e) {
            VelocityLogger.logWithLevel$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onInitFailure' threw an exception", 56, e, 1);
         }
         return;
      }
      default: {
         MeltaVanSdkImpl sdk = MeltaVanSdkImpl.INSTANCE;
         try {
            listener.onInitFailed(error);
         } catch (Throwable e) {
            VelocityLogger.logWithLevel$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onInitFailure' threw an exception", 56, e, 1);
         }
         return;
      }
      }
   }
}
