/*
 * Declares an empty interface used as the type of EventDispatcher's group field.
 */
package io.bidmachine.rendering.internal.groups;

public interface ActionGroup {}
