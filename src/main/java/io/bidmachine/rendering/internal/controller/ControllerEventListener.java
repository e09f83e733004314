/*
 * Receives layout and screen events: the hide calls take only an AdController or AdPhase, while
 * the show calls also take an ErrorMessage.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.util.ErrorMessage;

public interface ControllerEventListener {
    void hideLayout(@NonNull AdController adController);

    void hideScreen(@NonNull AdPhase adPhase);

    void showLayout(@NonNull AdController adController, @NonNull ErrorMessage errorMessage);

    void showScreen(@NonNull AdPhase adPhase, @NonNull ErrorMessage errorMessage);
}
