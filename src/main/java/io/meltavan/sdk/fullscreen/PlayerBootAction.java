/*
 * Connects interstitial content to its host, choosing by mode. Mode 0 tells the host that the
 * player is ready, passing the content's player handle. Any other mode starts playback with the
 * handle, the creative and the boot data from the content's player view.
 */
package io.meltavan.sdk.fullscreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AdContentHost;
import unnamed.FullscreenAdController;
import unnamed.InterstitialContent;

public final class PlayerBootAction implements Function0 {
    public final int mode;
    public final AdContentHost bridge;
    public final InterstitialContent player;

    public PlayerBootAction(AdContentHost adContentHost, InterstitialContent content, int i) {
        this.mode = i;
        this.bridge = adContentHost;
        this.player = content;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        BaseFullscreenContent baseFullscreenContent = this.player;
        AdContentHost host = this.bridge;
        switch (i) {
            case 0:
                host.onPlayerReady(baseFullscreenContent.playerHandle);
                return Unit.INSTANCE;
            default: {
                // Only FullscreenAdController.Host can start a player, so a host of any other
                // AdContentHost type throws ClassCastException here.
                PlayerHandle playerHandle = baseFullscreenContent.playerHandle;
                AdCreative creative = baseFullscreenContent.creative;
                PlayerBoot playerBoot = baseFullscreenContent.playerView.getPlayerBoot();
                ((FullscreenAdController.Host) host).startPlayer(playerHandle, creative, playerBoot);
                return Unit.INSTANCE;
            }
        }
    }
}
