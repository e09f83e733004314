/*
 * Receives routing changes from the platform's AudioRouting and handles them by kind. Kind 0 hands
 * the stored target and the router to g0.g.a, and every other kind treats the target as an a0.e
 * holder.
 */
package androidx.media3.exoplayer.audio;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;

/**
 * Forwards routing changes to the target selected by {@code a}.
 */
public final class j0 implements AudioRouting.OnRoutingChangedListener {

    public final int a;
    public final Object b;

    public j0(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onRoutingChanged(AudioRouting router) {
        switch (a) {
            case 0:
                ((g0.g) null).a((g0.g) b, router);
                break;
            default:
                io.bidmachine.media3.exoplayer.audio.a0.e holder = (io.bidmachine.media3.exoplayer.audio.a0.e) b;
                // Nothing happens until the holder's c field is set.
                if (holder.c == null) {
                    return;
                }

                AudioDeviceInfo routedDevice = router.getRoutedDevice();
                // getRoutedDevice can return null when no device is routed; that case is ignored
                // rather than forwarded.
                if (routedDevice != null) {
                    holder.b.b(routedDevice);
                }
                break;
        }
    }
}
