/*
 * Lifecycle observer whose a_4 selects one of three reactions, each using the two objects given to
 * the constructor. Kind 0 hands the activity's dispatcher from ComponentActivity.b.a to a q object
 * on creation. Kind 1 adds and removes a null entry in a helper's list around lifecycle events
 * derived from minState and reruns the helper's runnable each time. Kind 2 runs one function on
 * start and another on stop.
 */
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

public final class h implements androidx.lifecycle.s {
    // Selects which of the merged observers this instance runs.
    public final int a_4;
    public final Object b_3;
    public final Object c;

    public h(int kind, Object first, Object second) {
        this.a_4 = kind;
        this.b_3 = first;
        this.c = second;
    }

    @Override // androidx.lifecycle.s
    public final void onStateChanged(androidx.lifecycle.u source, androidx.lifecycle.m.a event) {
        int kind = this.a_4;
        Object first = this.b_3;
        Object second = this.c;
        switch (kind) {
            case 0:
                q callback = (q) first;
                ComponentActivity activity = (ComponentActivity) second;
                int ignored = ComponentActivity.a_4;
                // Only ON_CREATE acts: the dispatcher is stored in f_3 first, and then d is called
                // with the object's own h value; every other event is ignored.
                if (event == androidx.lifecycle.m.a.ON_CREATE) {
                    OnBackInvokedDispatcher dispatcher = ComponentActivity.b.a(activity);
                    callback.f_3 = dispatcher;
                    callback.d(callback.h);
                }
                break;
            case 1:
                androidx.core.view.o helper = (androidx.core.view.o) first;
                androidx.lifecycle.m.b minState = (androidx.lifecycle.m.b) second;
                Runnable runnable = helper.a;
                CopyOnWriteArrayList items = helper.b;
                androidx.lifecycle.m.a targetEvent = androidx.lifecycle.m.a.a_2.c(minState);
                // Reaching the event that a_2.c gives for minState adds a null entry and reruns
                // the runnable; the event that a_2.a gives removes that entry and reruns it, while
                // ON_DESTROY calls helper.a instead.
                if (event == targetEvent) {
                    items.add(null);
                    runnable.run();
                } else if (event == androidx.lifecycle.m.a.ON_DESTROY) {
                    helper.a();
                } else if (event == androidx.lifecycle.m.a.a_2.a(minState)) {
                    items.remove((Object) null);
                    runnable.run();
                }
                break;
            default:
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.f component = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.f) first;
                Function0 startLoop = (Function0) second;
                // Events other than ON_START and ON_STOP do nothing.
                switch (event) {
                    case ON_START:
                        component.b_3.invoke();
                        break;
                    case ON_STOP:
                        startLoop.invoke();
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
