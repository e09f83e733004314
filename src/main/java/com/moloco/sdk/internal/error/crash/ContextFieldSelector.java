/*
 * Function1 that takes a Context and returns one of two values from its CrashHandlerState owner:
 * selector 0 picks primaryValue, and any other selector picks secondaryValue.
 */
package com.moloco.sdk.internal.error.crash;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class ContextFieldSelector implements Function1 {
    public final int selector;
    public final CrashHandlerState owner;

    public ContextFieldSelector(CrashHandlerState owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        switch (this.selector) {
            case 0:
                // Touches the static state before the instance value is read.
                int state = CrashHandlerState.staticState;
                // Throws NullPointerException for a null Context, so a null input never reaches
                // the owner's fields.
                context.getClass();
                return this.owner.primaryValue;
            default:
                int state2 = CrashHandlerState.staticState;
                context.getClass();
                return this.owner.secondaryValue;
        }
    }
}
