/*
 * Hands events to an EventSender off the calling thread. report checks the enabled flag and
 * the installed client, logs the outcome, and launches a ReportEventTask on a scope backed by one
 * worker thread. Both fields are volatile statics, so other threads may change them at any time.
 */
package unnamed;

import java.util.concurrent.Executors;

/**
 * Reports events asynchronously on a single-thread coroutine scope.
 * Events are skipped while reporting is disabled or no client is set.
 */
public final class EventReporter {
        private EventReporter() {}
        public static final EventReporter INSTANCE = new EventReporter();

        /**
         * The executor has a single thread, so all report tasks are dispatched onto that one
         * worker.
         */
        public static final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.ExecutorsKt.from(Executors.newSingleThreadExecutor()).plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null)));

        public static volatile boolean enabled = true;

        public static final EventPayloadBuilder queue = new EventPayloadBuilder();
        public static volatile EventSender reporter;

        public static void report(Event event) {
            if (event == null) return;

            if (!enabled) {
                VelocityLogger.logDebug("EventReporter", "Event reporting disabled, skipping: " + event);
                return;
            }

            // Reading the volatile field once into rep means the null check and the launched task
            // use the same client, even if reporter changes concurrently.
            EventSender rep = reporter;
            if (rep == null) {
                VelocityLogger.logDebug("EventReporter", "EventReporter not initialized, skipping: " + event);
                return;
            }

            VelocityLogger.logDebug("EventReporter", "Reporting " + event);

            // report returns right after the launch; the task receives the event and the captured
            // client.
            ReportEventTask task = new ReportEventTask(event, rep);
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, continuation) -> task.invoke(continuation));
        }
    }
