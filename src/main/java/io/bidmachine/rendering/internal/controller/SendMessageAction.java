/*
 * Delivers a fixed message string to a MessageReceiver through sendMessage each time it runs.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.MessageReceiver;
import io.bidmachine.rendering.internal.ProgressCallback;
import kotlinx.coroutines.i0;

public final class SendMessageAction implements ProgressCallback {
    /**
     * Captured at construction, so every run sends the same string; the target is cast to
     * MessageReceiver only inside run.
     */
    public final String $message;
    public final Object $target;

    public SendMessageAction(Object target, i0 scope, String message) {
        this.$target = target;
        this.$message = message;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        ((MessageReceiver) this.$target).sendMessage(this.$message);
    }
}
