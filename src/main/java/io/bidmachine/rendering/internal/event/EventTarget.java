/*
 * Declares an empty interface used as the type of EventDispatcher's target field.
 */
package io.bidmachine.rendering.internal.event;

public interface EventTarget {}
