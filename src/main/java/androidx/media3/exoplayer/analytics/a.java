/*
 * Merges Player.Listener with the i0, upstream d and drm k interfaces, adding no methods of its
 * own.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.i0;

public interface a extends Player.Listener, i0, androidx.media3.exoplayer.upstream.d, androidx.media3.exoplayer.drm.k {
}
