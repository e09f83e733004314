/*
 * Getter and setter pair for one androidx.media.b delegate object.
 */
package io.bidmachine.media3.exoplayer.analytics;

public interface e {
    androidx.media.b b();

    void a(androidx.media.b delegate);
}
