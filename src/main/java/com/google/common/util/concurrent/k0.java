/*
 * Adapts any ListenableFuture to FluentFuture by forwarding every listener, cancel, get, state and
 * toString call unchanged to the delegate held in b, so the wrapper adds no state of its own.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class k0<V> extends FluentFuture<V> {
    public final ListenableFuture<V> b;

    public k0(ListenableFuture<V> delegate) {
        // Dereferences the delegate so a null argument fails here with a NullPointerException
        // rather than on a later forwarded call.
        delegate.getClass();
        this.b = delegate;
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        this.b.addListener(listener, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.b.cancel(mayInterruptIfRunning);
    }

    @Override
    public final V get() throws InterruptedException, ExecutionException {
        return this.b.get();
    }

    @Override
    public final V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.b.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        return this.b.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.b.isDone();
    }

    @Override
    public final String toString() {
        return this.b.toString();
    }
}
