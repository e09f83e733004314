/*
 * Defines what a full-screen ad presenter exposes: lifecycle hooks, handling of insets and back
 * presses, control of sound and the close button, and queries for readiness, visibility, config,
 * fit state and how the ad was dismissed.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;

import io.meltavan.sdk.fullscreen.DismissOrigin;
import io.meltavan.sdk.fullscreen.FitVerdict;

public interface FullscreenAdController {
    void applyWindowInsets(WindowInsetsCompat windowInsetsCompat);

    DismissOrigin getDismissOrigin();

    Orientation getConfig();

    FitVerdict getState();

    boolean isReady();

    boolean isVisible();

    void onBackPressed();

    void onPause();

    void onHostResumed();

    void onShow();

    void setCloseVisible(boolean visible);

    void setSoundEnabled(boolean enabled);

    void onHostConfigurationChanged();

    void dismiss();
}
