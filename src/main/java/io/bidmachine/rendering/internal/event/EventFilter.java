/*
 * Declares an empty interface with no methods.
 */
package io.bidmachine.rendering.internal.event;

public interface EventFilter {}
