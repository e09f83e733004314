/*
 * Stateless singleton exposing static accessors for a BackEvent's progress, swipe edge and touch
 * coordinates; each reads one getter from the event passed in.
 */
package androidx.activity;

import android.window.BackEvent;

public final class a {

    public static final a a = new a();

    private a() {
    }

    public static final float a(BackEvent event) {
        return event.getProgress();
    }

    public static final int b(BackEvent event) {
        return event.getSwipeEdge();
    }

    public static final float c(BackEvent event) {
        return event.getTouchX();
    }

    public static final float d(BackEvent event) {
        return event.getTouchY();
    }
}
