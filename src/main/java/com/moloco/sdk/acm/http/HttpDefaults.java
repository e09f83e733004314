/*
 * Holds one default value, which ci(21) builds lazily on first access.
 */
package com.moloco.sdk.acm.http;

import com.ironsource.ci;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class HttpDefaults {
    public static final Lazy defaultLazy;

    static {
        defaultLazy = LazyKt.lazy(new ci(21));
    }
}
