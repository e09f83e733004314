/*
 * Reacts to audio capability changes for one DefaultAudioSink. On the sink's playback looper it
 * stores new capabilities and, if they changed, notifies the renderer's capabilities listener. On
 * any other thread it only builds a message naming both threads and passes it to a static u call.
 */
package androidx.media3.exoplayer.audio;

import android.os.Looper;

import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.RendererCapabilities;

public final class AudioCapabilitiesChangeListener implements AudioCapabilitiesReceiver.Listener {
    public final DefaultAudioSink sink;

    public AudioCapabilitiesChangeListener(DefaultAudioSink DefaultAudioSink) {
        this.sink = DefaultAudioSink;
    }

    @Override
    public final void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        DefaultAudioSink defaultAudioSink = this.sink;
        String str = "null";
        // Looper.myLooper returns null on a thread without a looper, so each thread name falls
        // back to the string null.
        Looper myLooper = Looper.myLooper();
        Looper looper = defaultAudioSink.i0;
        String name;
        if (looper != myLooper) {
            StringBuilder append = new StringBuilder("Current looper (");
            if (myLooper == null) {
                name = str;
            } else {
                name = myLooper.getThread().getName();
            }
            append = append.append(name).append(") is not the playback looper (");
            if (looper != null) {
                str = looper.getThread().getName();
            }
            // Nothing is stored on this path, so a change reported off the playback thread is not
            // applied.
            okio.a.u(append.append(str).append(")").toString());
        } else if (!audioCapabilities.equals(defaultAudioSink.x)) {
            defaultAudioSink.x = audioCapabilities;
            AudioSink.Listener listener = defaultAudioSink.s;
            if (listener != null) {
                // The cast assumes the sink listener is the renderer's AudioSinkListener, and any
                // other implementation fails here.
                BaseRenderer baseRenderer = ((MediaCodecAudioRenderer.AudioSinkListener) listener).this$0;
                RendererCapabilities.Listener listener2 = null;
                Object obj = baseRenderer.a_4;
                // The renderer's listener is read under its lock object but called outside it, so
                // the callback never runs while holding that lock.
                synchronized (obj) {
                    listener2 = baseRenderer.q;
                }
                if (listener2 != null) {
                    listener2.onRendererCapabilitiesChanged(baseRenderer);
                }
            }
        }
    }
}
