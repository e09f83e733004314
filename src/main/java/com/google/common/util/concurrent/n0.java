/*
 * A trusted future that, when run, adopts the future in a through setFuture and completes with its
 * outcome; afterDone clears a, and pendingToString names it while pending.
 */
package com.google.common.util.concurrent;

public final class n0 extends AbstractFuture.TrustedFuture implements Runnable {
    public ListenableFuture a;

    @Override
    public final void afterDone() {
        this.a = null;
    }

    @Override
    public final String pendingToString() {
        ListenableFuture delegate = this.a;
        if (delegate != null) {
            return "delegate=[" + delegate + "]";
        }
        return null;
    }

    @Override
    public final void run() {
        ListenableFuture delegate = this.a;
        if (delegate != null) {
            setFuture(delegate);
        }
    }
}
