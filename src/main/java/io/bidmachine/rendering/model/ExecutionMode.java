package io.bidmachine.rendering.model;

/**
 * How the tasks of one action run: all at once, or one after another.
 */
public enum ExecutionMode {
    Parallel,
    Sequence
}
