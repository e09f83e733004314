/*
 * Detects single taps in the MotionEvents it is fed. A TapListener records that a tap happened,
 * its wall-clock time and its raw screen point. These fields are public for callers to read after
 * events pass through the detector.
 */
package io.bidmachine.iab.mraid;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Just a GestureDetector configured with a tap listener
 */
public final class TapGestureDetector extends GestureDetector {
    public final TapListener tapListener;

    public TapGestureDetector(@NotNull Context context) {
        this(context, new TapListener());
    }

    private TapGestureDetector(Context context, TapListener tapListener) {
        super(context, tapListener);
        this.tapListener = tapListener;
        // Long-press detection is switched off, so onLongPress is never delivered.
        this.setIsLongpressEnabled(false);
    }

    public static final class TapListener extends SimpleOnGestureListener {
        public volatile long tapTime;
        public boolean tapped;

        @Nullable
        public volatile Point tapPoint;

        @Override
        public final boolean onSingleTapUp(@NotNull MotionEvent e) {
            this.tapped = true;
            // This class sets tapped but never clears it. tapTime is in milliseconds from
            // System.currentTimeMillis.
            this.tapTime = System.currentTimeMillis();
            // Taps from a plain pointer-class source record no screen point
            boolean workaroundCoordinates = (e.getSource() == InputDevice.SOURCE_CLASS_POINTER) != false;
            if (workaroundCoordinates) {
                this.tapPoint = null;
            } else {
                // Raw coordinates are relative to the screen and cast to int, dropping the
                // fraction: 120.7 becomes 120.
                this.tapPoint = new Point((int) e.getRawX(), (int) e.getRawY());
            }
            return super.onSingleTapUp(e);
        }
    }
}
