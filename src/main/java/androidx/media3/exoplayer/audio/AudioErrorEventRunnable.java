/*
 * Reports an exception to the audio renderer listener of an EventDispatcher, with the event code
 * choosing the callback: 0 reports a codec error, and every other value reports a sink error.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;

public final class AudioErrorEventRunnable implements Runnable {
    public final int eventType;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception error;

    public AudioErrorEventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exception, int i) {
        this.eventType = i;
        this.dispatcher = eventDispatcher;
        this.error = exception;
    }

    @Override
    public final void run() {
        int i = this.eventType;
        Exception exception = this.error;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        switch (i) {
            case 0:
                // castNonNull performs no check, so the task must only be posted while the
                // dispatcher's listener field is set; otherwise run throws NullPointerException.
                Util.castNonNull(eventDispatcher.b).onAudioCodecError(exception);
                return;
            default:
                Util.castNonNull(eventDispatcher.b).onAudioSinkError(exception);
                return;
        }
    }
}
