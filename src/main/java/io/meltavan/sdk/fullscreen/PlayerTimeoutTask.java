/*
 * Watchdog tasks for AdPlayerWebView, posted as Runnables, with the mode choosing which timeout
 * this instance checks. Each task does nothing if the player was already released. Modes 1 and
 * default also share the player's timeoutReported flag, so at most one of those two aborts the
 * player and reports an error. Mode 0 only reports an error and does not abort.
 */
package io.meltavan.sdk.fullscreen;

import kotlin.jvm.functions.Function1;

import unnamed.VelocityLogger;

public final class PlayerTimeoutTask implements Runnable {
    public final int mode;
    public final AdPlayerWebView player;

    public PlayerTimeoutTask(AdPlayerWebView adPlayerWebView, int i) {
        this.mode = i;
        this.player = adPlayerWebView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AdPlayerWebView adPlayerWebView = this.player;
        switch (i) {
            case 0:
                // This branch does not check or set timeoutReported, so it reports again every
                // time it runs while the player is still unreleased.
                if (!adPlayerWebView.destroyed) {
                    VelocityLogger.warn$default(VelocityLogger.INSTANCE, "AdPlayerWebView",
                            "player activity timeout \u2014 no bridge messages for 30s", 69, null, 8);
                    Function1 onError = adPlayerWebView.getOnFatalFailure();
                    if (onError != null) {
                        onError.invoke("Player activity timeout");
                    }
                }
                return;
            case 1:
                // Fires only if the page never started, meaning pageStartedAt is still 0, and no
                // handshake arrived. If either happened before the task ran, nothing is reported.
                if (!adPlayerWebView.destroyed && !adPlayerWebView.bridgeReady
                        && adPlayerWebView.pageStartedMs == 0L && !adPlayerWebView.timeoutReported) {
                    // The flag is set before abort and onError, so the handshake watchdog cannot
                    // report the same failure a second time.
                    adPlayerWebView.timeoutReported = true;
                    VelocityLogger.warn$default(VelocityLogger.INSTANCE, "AdPlayerWebView",
                            "player page never started within 10000ms", 140, null, 8);
                    // Read before the teardown, which clears the player's callbacks.
                    Function1 onError = adPlayerWebView.getOnFatalFailure();
                    adPlayerWebView.tearDown();
                    if (onError != null) {
                        onError.invoke("Ad player page never started");
                    }
                }
                return;
            default:
                // No pageStartedAt check here: this runs after the page has started and only needs
                // the handshake to be missing.
                if (!adPlayerWebView.destroyed && !adPlayerWebView.bridgeReady
                        && !adPlayerWebView.timeoutReported) {
                    adPlayerWebView.timeoutReported = true;
                    VelocityLogger.warn$default(VelocityLogger.INSTANCE, "AdPlayerWebView",
                            "player handshake not received within 5000ms of page start", 84, null, 8);
                    // Read before the teardown, which clears the player's callbacks.
                    Function1 onError = adPlayerWebView.getOnFatalFailure();
                    adPlayerWebView.tearDown();
                    if (onError != null) {
                        onError.invoke("Ad player handshake timeout");
                    }
                }
                return;
        }
    }
}
