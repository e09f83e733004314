/*
 * Three creative kinds, which CreativeTypeMapper maps to case numbers 1 to 3.
 */
package io.bidmachine.iab.mraid;

public enum CreativeType2 {

    Static,
    Video,
    Rewarded
}
