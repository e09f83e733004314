/*
 * Exposes one coroutine dispatcher as a static constant, assigned once during class initialization
 * and never changed afterwards.
 */
package com.moloco.sdk.internal.bidtoken;

import com.moloco.sdk.internal.scheduling.DispatcherProvider;

import kotlinx.coroutines.z0;

public abstract class BidTokenDispatchers {
    public static final kotlinx.coroutines.scheduling.c defaultDispatcher;

    static {
        new DispatcherProvider();
        // Read only so that z0 is initialized first.
        kotlinx.coroutines.scheduling.d dispatcher = z0.a;
        defaultDispatcher = kotlinx.coroutines.scheduling.c.c;
    }
}
