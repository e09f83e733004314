/*
 * A one-argument function that pushes each value it receives into a coroutine channel, bridging
 * callback-style code into channel consumers. StreamController holds a progress forwarder and a
 * completion forwarder, and its emit method calls the progress one.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.q;
import kotlinx.coroutines.channels.r;

public final class ChannelForwarder implements Function1 {
    public final int kind;
    public final r channel;

    public ChannelForwarder(r channel, int kind) {
        this.kind = kind;
        this.channel = channel;
    }

    // Sends the received value to the channel; kind 0 carries a StreamResult, any other kind a ProgressStreamState.
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A value of the wrong type for this kind throws ClassCastException before
                // anything is sent.
                StreamResult streamResult = (StreamResult) obj;
                ((q) this.channel).c(streamResult);
                return Unit.INSTANCE;
            default:
                ProgressStreamState progressState = (ProgressStreamState) obj;
                ((q) this.channel).c(progressState);
                return Unit.INSTANCE;
        }
    }
}
