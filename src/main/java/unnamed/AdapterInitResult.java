/*
 * Connects a mediation adapter's init callbacks to a waiting coroutine, resuming continuation with
 * TRUE on success or FALSE on failure.
 */
package unnamed;

import io.meltavan.sdk.mediation.AdapterInitCallback;
import io.meltavan.sdk.models.AdapterConfig;

public final class AdapterInitResult implements AdapterInitCallback {

   public final kotlinx.coroutines.CancellableContinuation<? super Boolean> continuation;
   public final AdapterConfig config;

   public AdapterInitResult(kotlinx.coroutines.CancellableContinuation<? super Boolean> continuation, AdapterConfig config) {
      this.continuation = continuation;
      this.config = config;
   }

   @Override
   public final void onFailure(String error) {
      error.getClass();
      // Mask 9 sets bits 1 and 8, so the log gets an empty tag and no throwable. The message
      // starts with the adapter key and is logged at level 13.
      VelocityLogger.logWithLevel$default(VelocityLogger.INSTANCE, null, this.config.getKey() + " init failed: " + error, 13, null, 9);
      kotlin.Result.Companion companion = kotlin.Result.Companion;
      this.continuation.resumeWith(Boolean.FALSE);
   }

   @Override
   public final void onSuccess() {
      kotlin.Result.Companion companion = kotlin.Result.Companion;
      this.continuation.resumeWith(Boolean.TRUE);
   }
}
