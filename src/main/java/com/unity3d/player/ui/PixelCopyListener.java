/*
 * Completion listener for one PixelCopy request: it releases the semaphore that
 * SurfaceCopyView.copySurface waits on, then, on success, posts a UI-thread task that sets the
 * copied bitmap as the view's background.
 */
package com.unity3d.player.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.PixelCopy;

import java.util.concurrent.Semaphore;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final SurfaceCopyView owner;
    public final Semaphore semaphore;

    public PixelCopyListener(SurfaceCopyView surfaceCopyView, Semaphore semaphore) {
        this.owner = surfaceCopyView;
        this.semaphore = semaphore;
    }

    @Override // android.view.PixelCopy.OnPixelCopyFinishedListener
    public final void onPixelCopyFinished(int i) {
        // Released before the result check, so the waiting caller wakes for every result,
        // including failures.
        this.semaphore.release();
        // 0 is PixelCopy.SUCCESS; any other result leaves the background unchanged.
        if (i == 0) {
            Context context = this.owner.holder.context;
            // A context that is not an Activity has no runOnUiThread, so the background is not set
            // even after a successful copy.
            if (context instanceof Activity) {
                // The view shows the copied surface as its placeholder.
                ((Activity) context).runOnUiThread(() -> this.owner.setBackground(new BitmapDrawable(this.owner.getResources(), this.owner.copiedBitmap)));
            }
        }
    }
}
