/*
 * Declares an empty interface that adds no methods to its implementers.
 */
package io.bidmachine.nativead.view;

public interface NativeViewMarker {
}
