/*
 * Drives a rewarded content's player through its host. The mode mapping is the reverse of
 * PlayerBootAction: mode 0 starts the player with the content's handle, creative and player-view
 * boot data, and any other mode reports that the player is ready.
 */
package io.meltavan.sdk.fullscreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AdContentHost;
import unnamed.FullscreenAdController;

public final class BridgeStartAction implements Function0 {
    public final int mode;
    public final AdContentHost bridge;
    public final RewardedContent content;

    public BridgeStartAction(AdContentHost adContentHost, RewardedContent rewardedContent, int i) {
        this.mode = i;
        this.bridge = adContentHost;
        this.content = rewardedContent;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        BaseFullscreenContent baseFullscreenContent = this.content;
        AdContentHost host = this.bridge;
        switch (i) {
            case 0: {
                PlayerHandle playerHandle = baseFullscreenContent.playerHandle;
                AdCreative creative = baseFullscreenContent.creative;
                PlayerBoot playerBoot = baseFullscreenContent.playerView.getPlayerBoot();
                ((FullscreenAdController.Host) host).startPlayer(playerHandle, creative, playerBoot);
                return Unit.INSTANCE;
            }
            default:
                // Only the player handle is needed to report readiness, so any AdContentHost works
                // on this path.
                host.onPlayerReady(baseFullscreenContent.playerHandle);
                return Unit.INSTANCE;
        }
    }
}
