/*
 * Five view states, in the order LOADING to HIDDEN, with ordinals 0 to 4.
 */
package io.bidmachine.iab.mraid;

public enum ViewState {
    LOADING,
    DEFAULT,
    RESIZED,
    EXPANDED,
    HIDDEN,
}
