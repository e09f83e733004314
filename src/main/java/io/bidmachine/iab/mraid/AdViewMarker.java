/*
 * Declares no members, so implementing it adds only a type tag.
 */
package io.bidmachine.iab.mraid;

public interface AdViewMarker {
}
