/*
 * Receives the load, show, failure and expiry callbacks of ad forms on behalf of one
 * AdRendererController, keeping its loadingForms and activeForms sets up to date and reporting to
 * its listener. A successful load passes once through onAdFormLoaded to the subclass hook
 * onAdFormReady. Load failure and expiry both end in onAdFormRemoved, which reports onClose when
 * the last active form is gone while the controller state is active. Subclasses decide when the
 * controller is ready and what follows a failure.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.adform.AdForm;
import io.bidmachine.util.AdError;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdElement {

    public final AdRendererController controller;
    /**
     * The flag is per element, not per form, so only the first onAdFormLoaded call on this element
     * gets past the check below.
     */
    public final AtomicBoolean loaded;

    public AdElement(@NonNull AdRendererController adController) {
        this.controller = adController;
        loaded = new AtomicBoolean(false);
    }

    public abstract void onAdFormReady(@NonNull AdForm adForm);

    public void onAdFormShown(@NonNull AdForm adForm) {
        com.facebook.appevents.ml.f.e(controller.tag,
                String.format("AdElement (%s) - onAdFormShown", adForm),
                false);
    }

    public final void onAdFormLoaded(@NonNull AdForm adForm) {
        // compareAndSet checks and sets in one atomic step, so two concurrent load callbacks
        // cannot both reach onAdFormReady.
        if (loaded.compareAndSet(false, true)) {
            com.facebook.appevents.ml.f.e(controller.tag,
                    String.format("AdElement (%s) - onAdFormLoaded", adForm),
                    false);
            // The form is removed before onAdFormReady because subclasses test
            // loadingForms.isEmpty() to decide readiness.
            controller.loadingForms.remove(adForm);
            onAdFormReady(adForm);
        }
    }

    public void onAdFormFailToLoad(@NonNull AdForm adForm,
                                   @NonNull AdError adError) {
        com.facebook.appevents.ml.f.e(controller.tag,
                String.format("AdElement (%s) - onAdFormFailToLoad - %s",
                        adForm, adError),
                true);
        controller.loadingForms.remove(adForm);
        // Only a required form's failure is reported as an error, and only while the state is
        // active; other failures still remove the form below.
        if (adForm.required.get() && controller.state.isActive()) {
            controller.listener.onError(controller, adError);
        }
        onAdFormRemoved(adForm);
    }

    public final void onAdFormFailToShow(@NonNull AdForm adForm,
                                         @NonNull AdError error) {
        com.facebook.appevents.ml.f.e(controller.tag,
                String.format("AdElement (%s) - onAdFormFailToShow - %s", adForm, error),
                true);
    }

    public void onAdFormExpired(@NonNull AdForm adForm,
                                @NonNull AdError adError) {
        com.facebook.appevents.ml.f.e(controller.tag,
                String.format("AdElement (%s) - onAdFormExpired - %s", adForm, adError),
                true);
        onAdFormRemoved(adForm);
    }

    /**
     * Example: with two active forms, removing one leaves the set non-empty and nothing is
     * reported; removing the second empties it and fires onClose if the state is active.
     */
    public final void onAdFormRemoved(@NonNull AdForm adForm) {
        controller.activeForms.remove(adForm);
        if (controller.activeForms.isEmpty() && controller.state.isActive()) {
            controller.listener.onClose(controller);
        }
    }
}
