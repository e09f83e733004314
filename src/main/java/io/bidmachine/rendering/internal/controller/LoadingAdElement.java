/*
 * Handles ad forms while the controller is loading them: a form that loads but fails setUp counts
 * as a failed load. A failed or expired form is swapped for the controller's replacement form.
 * onReady is reported when loadingForms is empty and markReady(true) returns true.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.adform.AdForm;
import io.bidmachine.util.AdError;

public final class LoadingAdElement extends AdElement {

    /**
     * Refers to the same controller as the base class field.
     */
    public final AdRendererController controller3;

    public LoadingAdElement(@NonNull AdRendererController controller) {
        super(controller);
        controller3 = controller;
    }

    @Override
    public final void onAdFormReady(@NonNull AdForm adForm) {
        if (!adForm.setUp()) {
            // This path removes the form from activeForms and calls replaceAdForm before the
            // readiness check below runs.
            onAdFormFailToLoad(adForm, new AdError(
                    String.format(
                            "Failed to setup ad element (%s)",
                            adForm)));
        }
        // The readiness check also runs after a failed setup.
        if (controller3.loadingForms.isEmpty() && controller3.state.markReady(true)) {
            controller3.listener.onReady(controller3);
        }
    }

    @Override
    public final void onAdFormFailToLoad(@NonNull AdForm adForm,
                                         @NonNull AdError adError) {
        super.onAdFormFailToLoad(adForm, adError);
        // The replacement runs after the base class has removed the form and may already have
        // reported onError or onClose.
        controller3.replaceAdForm(adForm, controller3.replacement);
    }

    @Override
    public final void onAdFormExpired(@NonNull AdForm adForm,
                                      @NonNull AdError adError) {
        super.onAdFormExpired(adForm, adError);
        // As with load failure, expiry replaces the form only after the base class has removed it
        // from activeForms.
        controller3.replaceAdForm(adForm, controller3.replacement);
    }
}
