/*
 * Empty interface that declares no methods for implementers to provide.
 */
package io.bidmachine.rendering.utils;

public interface Cancelable {
}
