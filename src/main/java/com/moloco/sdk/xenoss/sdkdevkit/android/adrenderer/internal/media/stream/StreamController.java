/*
 * Tracks a stream's latest state, starting from the given initial state, and holds a flow built
 * from this controller at construction. emit replaces the stored state with a progress state and
 * passes it to the progress forwarder when one is set.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import coil.i;

import com.inmobi.media.fq;

import kotlinx.coroutines.flow.p;

public final class StreamController {
    public fq downloader;
    public StreamState currentProgress;
    public final kotlinx.coroutines.flow.c progressFlow;
    public ChannelForwarder onCompleteForwarder;
    public ChannelForwarder onProgressForwarder;

    public StreamController(InitialStreamState initialState) {
        this.currentProgress = initialState;
        this.progressFlow = p.h(new i(this, null, 17));
    }

    public final void emit(ProgressStreamState progressState) {
        // The state is stored before forwarding, so it is current even when no forwarder is set or
        // forwarding throws.
        this.currentProgress = progressState;
        ChannelForwarder channelForwarder = this.onProgressForwarder;
        if (channelForwarder != null) {
            channelForwarder.invoke(progressState);
        }
    }
}
