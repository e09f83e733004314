/*
 * Wraps a Function0 as a Runnable; the index fixed at construction decides whether run() invokes
 * the callback directly or hands it to one of several static helpers.
 */
package unnamed;

import com.ironsource.A;
import com.ironsource.gg;
import com.ironsource.wb;

import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {

    public final int index;
    public final Function0 callback;

    public CallbackRunnable(Function0 callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Indexes 0 to 5 all call invoke() directly, and 6 to 11 each pass the callback to a
        // different static method. Any other index, including a negative one, goes to the default
        // helper.
        switch (this.index) {
            case 0: this.callback.invoke(); break;
            case 1: this.callback.invoke(); break;
            case 2: this.callback.invoke(); break;
            case 3: this.callback.invoke(); break;
            case 4: this.callback.invoke(); break;
            case 5: this.callback.invoke(); break;
            case 6: A.m(this.callback); break;
            case 7: gg.e(this.callback); break;
            case 8: gg.c(this.callback); break;
            case 9: wb.g(this.callback); break;
            case 10: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.A.a(this.callback); break;
            case 11: com.dralanix.uniwebview.k4.b(this.callback); break;
            default: com.vungle.ads.internal.util.z.b(this.callback); break;
        }
    }
}
