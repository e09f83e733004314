/*
 * Deferred call that reports a mute or unmute to a mute listener. `variant` 0 selects `onMute` and
 * any other value selects `onUnmute`.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.MuteListener;

import kotlinx.coroutines.c0;

public final class VolumeNotifyTask implements Action {

    public final c0 coroutineContext;

    // io.bidmachine.rendering.internal.MuteListener
    public final Object target;

    /**
     * May be null; it is passed through unchanged to the listener.
     */
    public final Integer volumePercent;

    public final int variant;


    public VolumeNotifyTask(Object target, c0 coroutineContext, Integer volumePercent, int variant) {
        this.variant = variant;
        this.target = target;
        this.volumePercent = volumePercent;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final void run() {
        // Only 0 means mute, so any other value, including an unexpected one, ends in `onUnmute`.
        switch (variant) {
            case 0:
                ((MuteListener) target).onMute(volumePercent);
                break;
            default:
                ((MuteListener) target).onUnmute(volumePercent);
                break;
        }
    }
}
