/*
 * Pushes each Boolean that a flow emits into the stored MutableStateFlow by calling its k method
 * with null and the value.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * 수신된 논리 값을 [stateFlow]에 반영하는 컬렉터.
 */
public final class BooleanCollector implements FlowCollector {
    public final MutableStateFlow stateFlow;

    public BooleanCollector(MutableStateFlow stateFlow) {
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Boolean flag = (Boolean) value;
        stateFlow.setValue(flag);
        return Unit.INSTANCE;
    }
}
