/*
 * Declares an empty interface that EventDispatcher implements; it requires no methods.
 */
package io.bidmachine.rendering.internal.event;

public interface EventListener {}
