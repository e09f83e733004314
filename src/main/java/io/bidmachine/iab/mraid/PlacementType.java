/*
 * Two placement kinds, INLINE and INTERSTITIAL, with ordinals 0 and 1.
 */
package io.bidmachine.iab.mraid;

public enum PlacementType {
    INLINE,
    INTERSTITIAL
}
