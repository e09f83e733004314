/*
 * Empty listener type; the event classes cast listeners to it but have nothing to call.
 */
package androidx.media3.exoplayer.analytics;

public interface d {
}
