/*
 * When run, and only once the sink's k0 value has reached 300000, sets the renderer's P0 flag
 * through the sink listener and resets k0 to zero; below that value it does nothing.
 */
package androidx.media3.exoplayer.audio;

public final class UnderrunResetRunnable implements Runnable {
    public final DefaultAudioSink sink;

    public UnderrunResetRunnable(DefaultAudioSink DefaultAudioSink) {
        this.sink = DefaultAudioSink;
    }

    @Override
    public final void run() {
        DefaultAudioSink defaultAudioSink = this.sink;
        if (defaultAudioSink.k0 >= 300000L) {
            ((MediaCodecAudioRenderer.AudioSinkListener) defaultAudioSink.s).this$0.P0 = true;
            defaultAudioSink.k0 = 0L;
        }
    }
}
