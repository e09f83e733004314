/*
 * Receives load events: loaded, shown, dismissed, free-form messages, and failure as an IabError.
 */
package io.bidmachine.iab.mraid;

import androidx.annotation.NonNull;

import io.bidmachine.iab.IabError;

public interface MraidLoadCallback {

    void onLoaded();

    void onShown();

    void onDismissed();

    void onMessage(@NonNull String message);

    void onFailed(@NonNull IabError error);
}
