/*
 * Reacts to the result of resolving a click on an AdController. When the result says attribution
 * applies, it passes a ClickResolvedBlock to f.s, together with the controller's coroutine scope
 * and dispatcher. The block carries the controller, URL, click model and result. It then always
 * tells the controller's player listener to stop.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.rendering.internal.AdAdapter;
import io.bidmachine.rendering.internal.ResultCallback;
import io.bidmachine.rendering.model.ClickModel;
import io.bidmachine.util.BooleanOption;
import kotlinx.coroutines.f;

public final class ClickResolvedCallback implements ResultCallback {

    @NonNull
    public final AdController controller;
    @NonNull
    public final String url;
    @NonNull
    public final ClickModel clickModel;

    public ClickResolvedCallback(@NonNull AdController controller,
                                 @NonNull String url,
                                 @NonNull ClickModel clickModel) {
        this.controller = controller;
        this.url = url;
        this.clickModel = clickModel;
    }

    @Override
    public void onResult(@Nullable Object data) {
        // data must be a non-null BooleanOption: null fails with NullPointerException when value
        // is read, and another type fails here with ClassCastException.
        final BooleanOption isClickAttribution = (BooleanOption) data;
        if (isClickAttribution.value) {
            f.s(controller.coroutineHost.getScope(), controller.coroutineHost.dispatchers.getDispatcher(), null, new ClickResolvedBlock(controller, url, "onClickResolved", AdAdapter.class, null, isClickAttribution, clickModel), 2);
        }
        // Runs whatever the attribution value was, and is skipped only when no player listener is
        // set.
        PlayerEventListener playerEventListener = controller.playerListener;
        if (playerEventListener != null) {
            playerEventListener.onStop();
        }
    }

}
