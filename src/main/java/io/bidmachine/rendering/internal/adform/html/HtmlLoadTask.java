/*
 * Loads HTML markup into an HtmlAdForm's MraidAdView in one or two steps chosen by the action
 * code. Any non-zero action prepares the view. It then either posts an action-0 copy of itself to
 * the UI thread, when the model asks for preloading, or stores the markup in pendingHtml and
 * reports the form loaded at once. Action 0 hands the markup to the MRAID view. A failure in
 * either step is logged and reported to the host as a load failure.
 */
package io.bidmachine.rendering.internal.adform.html;

import io.bidmachine.Logger2;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.rendering.internal.adform.AdformHost;
import io.bidmachine.rendering.internal.controller.AdController;
import io.bidmachine.rendering.utils.UiThreadRunner;
import io.bidmachine.util.ErrorMessage;

public final class HtmlLoadTask implements Runnable {

    public final int action;
    public final HtmlAdForm controller;
    public final String htmlContent;

    public HtmlLoadTask(HtmlAdForm controller, String htmlContent, int action) {
        this.action = action;
        this.controller = controller;
        this.htmlContent = htmlContent;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                loadIntoView();
                return;
            default:
                prepareAndLoad();
                return;
        }
    }

    private void loadIntoView() {
        AdformHost host = controller.listener;
        try {
            MraidAdView mraidAdView = controller.mraidView;
            if (mraidAdView != null) {
                mraidAdView.loadHtml(htmlContent);
                return;
            }
            // A missing view counts as a load failure instead of being skipped silently.
            host.onAdFormLoadFailed(controller, new ErrorMessage("MraidAdView is null"));
        } catch (Throwable throwable) {
            Logger2.logThrowable(throwable);
            host.onAdFormLoadFailed(controller, new ErrorMessage(throwable));
        }
    }

    private void prepareAndLoad() {
        AdformHost host = controller.listener;
        try {
            controller.prepareView();
            if (controller.adModel.preload) {
                // The second step is queued on the UI thread instead of running inline on the
                // current one.
                UiThreadRunner.runOnUiThread(new HtmlLoadTask(controller, htmlContent, 0));
            } else {
                controller.pendingHtml = htmlContent;
                ((AdController.ElementHost) host).onAdFormLoaded(controller);
            }
        } catch (Throwable throwable) {
            Logger2.logThrowable(throwable);
            host.onAdFormLoadFailed(controller, new ErrorMessage(throwable));
        }
    }
}
