/*
 * A Function0 that, when invoked, returns the result of wrapping one of two fields of a
 * LevelPlayIlrdProvider. The field is chosen by the kind fixed at construction.
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.o;

public final class ImpressionStateGetter implements Function0 {
    public final int kind;
    public final LevelPlayIlrdProvider provider;

    public ImpressionStateGetter(LevelPlayIlrdProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    // The kind selects which of the provider's flows is exposed.
    @Override
    public final Object invoke() {
        int kind = this.kind;
        LevelPlayIlrdProvider provider = this.provider;
        // Only kind 0 goes to o.d with mutableEvents; any other number, including negatives, goes
        // to o.c with mutableState.
        switch (kind) {
            case 0:
                return o.d(provider.mutableEvents);
            default:
                return o.c(provider.mutableState);
        }
    }
}
