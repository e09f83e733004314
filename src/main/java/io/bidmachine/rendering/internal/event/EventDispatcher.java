/*
 * Turns action blocks and steps into jobs run through the shared scope and AppDispatchers given to
 * the constructor. dispatchAction pairs an ExecuteActionJob with the action dispatcher's context
 * and hands both to the scope. dispatchAll wraps each ActionStep in an ActionTask and passes the
 * list to launch. launch pairs a RunTasksJob with the task dispatcher's context, the execution
 * mode and the finish callback. ResultHandler takes a list result and runs those items, or its
 * defaults when the result is null, through runSequence.
 */
package io.bidmachine.rendering.internal.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.bidmachine.rendering.internal.AppDispatchers;
import io.bidmachine.rendering.internal.groups.ActionGroup;
import io.bidmachine.rendering.model.ActionBlock;
import io.bidmachine.rendering.model.ActionItem;
import io.bidmachine.rendering.model.ActionStep;
import io.bidmachine.rendering.model.ExecutionMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EventDispatcher implements EventListener {
    public final String key;
    public final ActionGroup group;
    public final EventTarget target;
    public final kotlinx.coroutines.i0 scope;
    /**
     * Supplies two separate contexts: actionDispatcher for single actions and taskDispatcher for
     * task lists.
     */
    public final AppDispatchers dispatcher;
    public final Map properties;

    public EventDispatcher(String key, ActionGroup group, EventTarget target, kotlinx.coroutines.i0 scope,
            AppDispatchers dispatcher, Map properties) {
        this.key = key;
        this.group = group;
        this.target = target;
        this.scope = scope;
        this.dispatcher = dispatcher;
        this.properties = properties;
    }

    /** Runs the given action items one after another. */
    public static final void runSequence(EventDispatcher dispatcher, ActionBlock action, List actions, List items) {
        ExecutionMode mode = ExecutionMode.Sequence;
        // Builds one ActionTask per ActionItem, kept in the order of actions, so the Sequence mode
        // sees them in list order.
        ArrayList tasks = new ArrayList<>(CollectionsKt.g(actions));
        for (ActionItem item : (List<ActionItem>) actions) {
            tasks.add(new ActionTask(dispatcher, item, action, items, 0));
        }
        // Completion always goes to SequenceFinishCallback.INSTANCE, so callers of runSequence
        // cannot supply their own finish callback.
        dispatcher.launch(mode, tasks, SequenceFinishCallback.INSTANCE);
    }

    public final void dispatchAction(ActionBlock action, Object source, List params) {
        kotlinx.coroutines.d0 context = dispatcher.actionDispatcher();
        ExecuteActionJob job = new ExecuteActionJob(this, action, source, params, null);
        kotlinx.coroutines.f.s(this.scope, context, null, job, 2);
    }

    /**
     * Common entry point for task lists: dispatchAll and runSequence both end here, so every list
     * runs on the task dispatcher's context through this scope.
     */
    public final void launch(ExecutionMode execution, List tasks, Function0 onFinish) {
        kotlinx.coroutines.d0 context = dispatcher.taskDispatcher();
        RunTasksJob job = new RunTasksJob(tasks, execution, onFinish, this, null);
        kotlinx.coroutines.f.s(this.scope, context, null, job, 2);
    }

    /**
     * Every step shares the same action and defaults. An empty steps list still reaches launch,
     * with no tasks and the same onFinish.
     */
    public final void dispatchAll(List steps, ExecutionMode execution, ActionBlock action, List defaults,
            Function0 onFinish) {
        ArrayList tasks = new ArrayList<>(CollectionsKt.g(steps));
        for (ActionStep step : (List<ActionStep>) steps) {
            tasks.add(new ActionTask(this, action, step, defaults));
        }
        launch(execution, tasks, onFinish);
    }

    /** Runs the received items in sequence, falling back to the defaults when nothing was received. */
    public final class ResultHandler implements Function1 {
        public final ActionBlock action;
        public final List defaults;
        public final List items;

        public ResultHandler(ActionBlock action, List defaults, List items) {
            this.action = action;
            this.defaults = defaults;
            this.items = items;
        }

        @Override
        public final Object invoke(Object result) {
            // The cast accepts only a List or null. Any other result type throws
            // ClassCastException.
            List received = (List) result;
            // Only null selects the defaults. Example: null with defaults [a, b] runs a then b. An
            // empty list is not null, so it runs no items and the defaults are skipped.
            List actions = received == null ? defaults : received;
            ActionBlock action = this.action;
            List items = this.items;
            EventDispatcher.runSequence(EventDispatcher.this, action, actions, items);
            return Unit.INSTANCE;
        }
    }
}
