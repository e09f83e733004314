/*
 * Defines the callbacks for MraidRenderer: readiness, dismissal, completion, messages and model
 * updates. Errors come in two shapes. Load, open and resize errors carry an action string and an
 * ActionCallback. Present, play and state errors carry an IabError.
 */
package io.bidmachine.iab.mraid;

import io.bidmachine.iab.IabError;
import io.bidmachine.iab.utils.ActionCallback;
import io.bidmachine.rendering.model.AdModel;

public interface MraidRendererListener {

    void onMessage(MraidRenderer view, String str);

    void onReady(MraidRenderer view);

    void onDismiss(MraidRenderer view);

    void onCompleted(MraidRenderer view);

    void onLoadError(MraidRenderer view, String action, ActionCallback callback);

    void onOpenError(MraidRenderer view, String action, ActionCallback callback);

    void onResizeError(MraidRenderer view, String action, ActionCallback callback);

    void onPresentError(MraidRenderer view, IabError error);

    void onPlayError(MraidRenderer view, IabError error);

    void onStateError(MraidRenderer view, IabError error);

    void onModelUpdated(MraidRenderer view, AdModel model);
}
