/*
 * Adapts ScreenshotListener callbacks to one stored continuation. A taken screenshot resumes it
 * with the Bitmap, and a failure resumes it with null, so the code waiting on it must handle a
 * null result.
 */
package io.bidmachine.rendering.internal.meanbackground;

import android.graphics.Bitmap;

import io.bidmachine.rendering.internal.screenshot.ScreenshotListener;

public final class ScreenshotResumer implements ScreenshotListener {
    public final kotlinx.coroutines.j continuation;

    public ScreenshotResumer(kotlinx.coroutines.j continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onScreenshotTaken(Bitmap bitmap) {
        continuation.resumeWith(bitmap);
    }

    @Override
    public final void onScreenshotFailed() {
        continuation.resumeWith(null);
    }
}
