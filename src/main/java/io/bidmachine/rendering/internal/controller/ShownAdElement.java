/*
 * Handles ad forms while they are shown: each shown, failed or expired form is reported to the
 * controller's ad form queue through onProcessed. Failures and expiries also go to handleError.
 * Unlike the loading element, a failed setUp skips the readiness check and goes straight to the
 * failure path.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.adform.AdForm;
import io.bidmachine.util.AdError;

public final class ShownAdElement extends AdElement {

    public final AdRendererController controller2;

    public ShownAdElement(@NonNull AdRendererController controller) {
        super(controller);
        controller2 = controller;
    }

    @Override
    public final void onAdFormReady(@NonNull AdForm adForm) {
        if (adForm.setUp()) {
            if (controller2.loadingForms.isEmpty() && controller2.state.markReady(true)) {
                controller2.listener.onReady(controller2);
            }
        } else {
            onAdFormFailToLoad(adForm, new AdError(
                    String.format(
                            "Failed to setup ad element (%s)",
                            adForm)));
        }
    }

    @Override
    public final void onAdFormShown(@NonNull AdForm adForm) {
        super.onAdFormShown(adForm);
        // The base handling runs first, then the queue is told this form is done.
        controller2.getAdFormQueue().onProcessed(adForm);
    }

    @Override
    public final void onAdFormFailToLoad(@NonNull AdForm adForm,
                                         @NonNull AdError adError) {
        super.onAdFormFailToLoad(adForm, adError);
        // handleError runs after the base class has removed the form and possibly reported onError
        // or onClose; onProcessed comes last.
        controller2.handleError(adError);
        controller2.getAdFormQueue().onProcessed(adForm);
    }

    @Override
    public final void onAdFormExpired(@NonNull AdForm adForm,
                                      @NonNull AdError adError) {
        super.onAdFormExpired(adForm, adError);
        // Expiry follows the same order as load failure: base removal, handleError, then
        // onProcessed.
        controller2.handleError(adError);
        controller2.getAdFormQueue().onProcessed(adForm);
    }
}
