/*
 * Declares one shared constant: a DefaultAudioTrackBufferSizeProvider built from a new Builder.
 */
package androidx.media3.exoplayer.audio;

public interface i0 {

    DefaultAudioTrackBufferSizeProvider a_4 = new DefaultAudioTrackBufferSizeProvider(new DefaultAudioTrackBufferSizeProvider.Builder());
}
