/*
 * Defines the callbacks for MraidView: ready, shown, closed, destroyed, URL opens and model
 * changes, with errors reported as IabError.
 */
package io.bidmachine.iab.mraid;

import io.bidmachine.iab.IabError;
import io.bidmachine.iab.utils.ActionCallback;
import io.bidmachine.rendering.model.AdModel;

public interface MraidViewListener {

    void onReady(MraidView view);

    void onShown(MraidView view);

    void onError(MraidView view, IabError error);

    void onFailed(MraidView view, IabError error);

    void onClosed(MraidView view);

    void onUrlOpened(MraidView view, String destinationUrl);

    void onDestroyed(MraidView view);

    void onExpandFailed(MraidView view, IabError error);

    /**
     * onCommand, onCustomCommand and onVideoCommand each pass a command name with an
     * ActionCallback rather than an error.
     */
    void onCommand(MraidView view, String command, ActionCallback args);

    void onCustomCommand(MraidView view, String command, ActionCallback args);

    void onModelChanged(MraidView view, AdModel model);

    void onVideoCommand(MraidView view, String command, ActionCallback args);
}
