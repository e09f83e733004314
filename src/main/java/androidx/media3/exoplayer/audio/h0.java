/*
 * Declares an empty interface with no methods or constants.
 */
package androidx.media3.exoplayer.audio;

public interface h0 {
}
