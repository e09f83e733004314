/*
 * Exposes one coroutine dispatcher as a static constant, assigned once during class initialization
 * and never changed afterwards.
 */
package com.moloco.sdk.internal.bidtoken;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class BidTokenDispatchers {
    public static final CoroutineDispatcher defaultDispatcher;

    static {
        // Read only so that z0 is initialized first.
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        defaultDispatcher = Dispatchers.getDefault();
    }
}
