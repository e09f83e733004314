/*
 * A Function0 that, when invoked, returns the result of wrapping one of two fields of an
 * IlrdProvider. The field is picked by the kind fixed at construction.
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.o;

public final class ImpressionFlowGetter implements Function0 {
    public final int kind;
    public final IlrdProvider provider;

    public ImpressionFlowGetter(IlrdProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    // The kind selects which of the provider's flows is exposed.
    @Override
    public final Object invoke() {
        int kind = this.kind;
        IlrdProvider provider = this.provider;
        // Kind 0 passes mutableEvents to o.d, and every other value, not only 1, falls through to
        // passing mutableState to o.c.
        switch (kind) {
            case 0:
                return o.d(provider.mutableEvents);
            default:
                return o.c(provider.mutableState);
        }
    }
}
