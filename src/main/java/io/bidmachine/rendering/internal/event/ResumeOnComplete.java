/*
 * Adapts a CompletionListener to a stored continuation. onComplete passes Unit to resumeWith, so
 * no result value is carried.
 */
package io.bidmachine.rendering.internal.event;

import io.bidmachine.rendering.internal.CompletionListener;
import kotlin.Unit;

public final class ResumeOnComplete implements CompletionListener {
    public final kotlinx.coroutines.j continuation;

    public ResumeOnComplete(kotlinx.coroutines.j continuation) {
        this.continuation = continuation;
    }

    public final void onComplete() {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
