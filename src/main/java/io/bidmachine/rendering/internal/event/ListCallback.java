/*
 * Kotlin Function1 callback that passes an item list to EventDispatcher.runSequence along with the
 * dispatcher, model and targets stored at construction, and always returns Unit.
 */
package io.bidmachine.rendering.internal.event;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.model.AdItem;
import io.bidmachine.rendering.model.AdModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListCallback implements Function1 {

    public final EventDispatcher dispatcher;
    public final AdModel model;
    public final List<AdItem> defaultList;
    public final List targets;

    public ListCallback(EventDispatcher dispatcher, @NonNull AdModel model, @NonNull List<AdItem> defaultList, List targets) {
        this.dispatcher = dispatcher;
        this.model = model;
        this.defaultList = (List<AdItem>) defaultList;
        this.targets = targets;
    }

    @Override
    public Object invoke(Object o) {
        List list = (List<AdItem>) o;
        // A null argument falls back to defaultList, so runSequence gets a non-null list whenever
        // defaultList is one; an empty list is passed on unchanged.
        if (list == null) {
            list = defaultList;
        }
        EventDispatcher.runSequence(dispatcher, model, list, targets);
        return Unit.INSTANCE;
    }
}
