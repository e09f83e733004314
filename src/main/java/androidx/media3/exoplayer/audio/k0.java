/*
 * Adapts a Handler to Executor: each command is posted to the handler's queue, so it runs later on
 * the handler's thread in posting order and never on the calling thread.
 */
package androidx.media3.exoplayer.audio;

import android.os.Handler;

import java.util.concurrent.Executor;

//Executor that forwards all runnables to the one Handler
public final class k0 implements Executor {

    public final Handler b;
    public final int a;

    public k0(Handler handler, int kind) {
        this.a = kind;
        this.b = handler;
    }

    @Override
    public final void execute(Runnable command) {
        b.post(command);
    }
}
