/*
 * Receives the outcome of a load keyed by a string for a render model and feeds it back into an
 * `AdRendererController`. A successful result starts follow-up work tied to the controller's ad
 * state. The controller's event listener is paused after every result.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.state.ConfiguredAdState;
import io.bidmachine.rendering.model.RenderModel;
import io.bidmachine.util.LoadResult;
import io.bidmachine.util.ResultListener;

import kotlinx.coroutines.f0;

public final class LoadResultListener implements ResultListener {
    public final AdRendererController controller;
    public final String key;
    public final RenderModel model;

    public LoadResultListener(AdRendererController adRendererController, String str, RenderModel renderModel) {
        this.controller = adRendererController;
        this.key = str;
        this.model = renderModel;
    }

    @Override
    public final void onError(Throwable th1) {
        com.facebook.appevents.ml.f.h(th1);
    }

    @Override
    public final void onResult(LoadResult loadResult) {
        AdRendererController adRendererController = this.controller;
        ConfiguredAdState configuredAdState = adRendererController.adState;
        // A failed result starts no follow-up work and only reaches the pause step below.
        if (loadResult.success) {
            // The successful result is passed, with the controller, key and model, to a block
            // started against the ad state's view state and the dispatcher from its config.
            f0.B(configuredAdState.getViewState(), configuredAdState.config.getDispatcher(), null,
                    new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.a(adRendererController, this.key, null, loadResult, this.model), 2);
        }
        // This runs for successful and failed results alike, and is skipped when no listener is
        // set.
        ControllerEventListener controllerEventListener = adRendererController.eventListener;
        if (controllerEventListener != null) {
            controllerEventListener.onPause();
        }
    }
}
