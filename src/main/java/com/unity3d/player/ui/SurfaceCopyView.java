/*
 * Snapshots a SurfaceView into a bitmap: copySurface allocates a bitmap of the surface's size,
 * runs PixelCopy on a short-lived handler thread, and blocks the caller up to two seconds until
 * PixelCopyListener signals completion. On success the listener sets the bitmap as this view's
 * background.
 */
package com.unity3d.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class SurfaceCopyView extends View {
    public final SurfaceCopyHolder holder;
    public Bitmap copiedBitmap;

    public SurfaceCopyView(SurfaceCopyHolder surfaceCopyHolder, Context context) {
        super(context);
        this.holder = surfaceCopyHolder;
    }

    public final void copySurface(SurfaceView surfaceView) {
        // Replaced on every call; a width or height of 0, as on a surface not yet laid out, makes
        // createBitmap throw IllegalArgumentException.
        this.copiedBitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
        HandlerThread handlerThread = new HandlerThread("PlaceHolderView");
        handlerThread.start();
        // Starts with no permits, so tryAcquire waits until the listener releases one.
        Semaphore semaphore = new Semaphore(0);
        PixelCopy.request(surfaceView, this.copiedBitmap, new PixelCopyListener(this, semaphore), new Handler(handlerThread.getLooper()));
        try {
            // On timeout this only logs, and the method goes on to quit the thread.
            if (!semaphore.tryAcquire(2000L, TimeUnit.MILLISECONDS)) {
                t.a(5, "Timeout while copying surface view.");
            }
        } catch (InterruptedException e) {
            t.a(6, e.getMessage());
        }
        // quitSafely lets messages already due run before the looper stops, so no thread is left
        // running after each copy.
        handlerThread.quitSafely();
    }
}
