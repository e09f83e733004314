/*
 * Declares one shared constant: an l0 built from a new l0.a.
 */
package androidx.media3.exoplayer.audio;

public interface i0 {

    l0 a_4 = new l0(new l0.a());
}
