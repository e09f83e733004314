/*
 * Empty interface with no methods, used only as a type.
 */
package io.bidmachine.rendering.utils;

public interface Callback {
}
