package io.bidmachine.rendering.internal;

/**
 * Told once a piece of work has completed.
 */
public interface CompletionListener {

    void runOnComplete();
}
