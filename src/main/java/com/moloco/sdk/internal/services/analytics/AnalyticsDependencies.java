/*
 * Holds the persistent transport, event store and event tracker that analytics code shares, as
 * final fields set once in the constructor.
 */
package com.moloco.sdk.internal.services.analytics;

import com.moloco.sdk.internal.services.events.EventStore;
import com.moloco.sdk.internal.services.events.EventTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

public final class AnalyticsDependencies {
    public final EventStore eventStore;
    public final EventTracker eventTracker;
    public final PersistentTransport transport;

    public AnalyticsDependencies(PersistentTransport transport, EventStore eventStore, EventTracker eventTracker) {
        // getClass throws NullPointerException on a null transport or tracker; eventStore gets no
        // such check and may be stored as null.
        transport.getClass();
        eventTracker.getClass();
        this.transport = transport;
        this.eventStore = eventStore;
        this.eventTracker = eventTracker;
    }
}
