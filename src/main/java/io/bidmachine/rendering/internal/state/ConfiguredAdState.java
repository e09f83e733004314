/*
 * Adds a RenderConfig to AdState and exposes a ScreenState through getViewState, which casts the
 * value held by viewState. viewState is built with LazyThreadSafetyMode.PUBLICATION and a factory
 * given this object after config is assigned.
 */
package io.bidmachine.rendering.internal.state;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.RenderConfig;

import kotlin.LazyThreadSafetyMode;
import kotlin.k;
import kotlin.m;

public final class ConfiguredAdState extends AdState {

    public final RenderConfig config;
    public final k viewState;

    public ConfiguredAdState(@NonNull String str, @NonNull RenderConfig config) {
        super(str);
        this.config = config;
        this.viewState = m.a(LazyThreadSafetyMode.PUBLICATION, new com.amazon.aps.ads.activity.a(this, 18));
    }

    public final ScreenState getViewState() {
        return (ScreenState) viewState.getValue();
    }
}
