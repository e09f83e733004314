/*
 * Lifecycle observer whose a_4 picks one of two behaviours: kind 0 cancels pending input events on
 * the activity's decor view when the activity stops, and any other kind hands every event, with
 * its source, to ComponentActivity.b.
 */
package androidx.activity;

import android.view.View;
import android.view.Window;

public final class e implements androidx.lifecycle.s {
    // Selects which of the merged callbacks this instance runs.
    public final int a_4;
    public final ComponentActivity b;

    public e(ComponentActivity activity, int kind) {
        this.a_4 = kind;
        this.b = activity;
    }

    @Override // androidx.lifecycle.s
    public final void onStateChanged(androidx.lifecycle.u source, androidx.lifecycle.m.a event) {
        int kind = this.a_4;
        ComponentActivity activity = this.b;
        switch (kind) {
            case 0:
                int ignored = ComponentActivity.a_4;
                if (event == androidx.lifecycle.m.a.ON_STOP) {
                    Window window = activity.getWindow();
                    // peekDecorView is used so a missing decor view yields null instead of being
                    // created; a null window or view means nothing is cancelled.
                    View decorView = window != null ? window.peekDecorView() : null;
                    if (decorView != null) {
                        decorView.cancelPendingInputEvents();
                    }
                }
                break;
            default:
                ComponentActivity.b(activity, source, event);
                break;
        }
    }
}
