/*
 * Adapts a CompletionListener to a stored continuation. runOnComplete passes Unit to resumeWith, so
 * no result value is carried.
 */
package io.bidmachine.rendering.internal.event;

import io.bidmachine.rendering.internal.CompletionListener;
import kotlin.Unit;

public final class ResumeOnComplete implements CompletionListener {
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public ResumeOnComplete(kotlinx.coroutines.CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void runOnComplete() {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
