package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.util.AdError;

/**
 * Callbacks of an AdRendererController: the elements call onReady once no forms are still loading,
 * onError when a required form fails while the state is active, and onClose when the last active
 * form is removed.
 */
public interface ControllerListener {

    void onReady(@NonNull AdRendererController adRendererController);

    void onExpired(@NonNull AdRendererController adRendererController, @NonNull AdError error);

    void onError(@NonNull AdRendererController adRendererController, @NonNull AdError adRequestError);

    void onClose(@NonNull AdRendererController adRendererController);
}
