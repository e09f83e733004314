/*
 * Render state that turns mute and unmute notifications into `AdModel.OnMute` and
 * `AdModel.OnUnMute` events on the dispatcher passed to the constructor, and takes its tag from
 * that dispatcher.
 */
package io.bidmachine.rendering.internal.controller;

import kotlin.collections.CollectionsKt;

import io.bidmachine.rendering.internal.RenderState;
import io.bidmachine.rendering.internal.event.EventDispatcher;
import io.bidmachine.rendering.model.AdModel;

public final class EventRenderState extends RenderState {
    @Override
    public final String getTag() {
        return eventDispatcher.tag;
    }

    public EventRenderState(EventDispatcher eventDispatcher) {
        super(eventDispatcher);
    }

    @Override
    public final void onMute(Integer num) {
        // `listOfNotNull` gives an empty list for a null volume and a one-element list otherwise,
        // for example 40 becomes [40].
        eventDispatcher.dispatch(AdModel.OnMute, num, CollectionsKt.listOfNotNull(num));
    }

    @Override
    public final void onUnmute(Integer num) {
        eventDispatcher.dispatch(AdModel.OnUnMute, num, CollectionsKt.listOfNotNull(num));
    }
}
