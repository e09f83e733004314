/*
 * Runs one of two unrelated bodies chosen by the int in $changed, casting the four Object fields
 * differently in each. With 0 it is a layout callback that measures what fraction of a native ad
 * is on screen and, at most once, hands an ImpressionReportTask to f.s; the AtomicBoolean in state
 * is the once-only latch, also set when the AdInteractionTracker already shows an impression. With
 * any other value it updates preferences: it adds the tracker string to the set under the extra
 * key, keeps a counter under j.c and stores the latest string under j.d.
 */
package unnamed;

import io.meltavan.sdk.models.VelocityNativeAd;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewabilityAndHeartbeatLambda implements Function1 {
    public final Object scope;
    public final Object extra;

    public final Object state;
    public final Object tracker;
    public final int $changed;

    /**
     * Fields are used by argument position: branch 0 expects AtomicBoolean, AdInteractionTracker,
     * a coroutine scope and the ad, the other branch a j instance, two Strings and a preferences
     * key.
     */
    public ViewabilityAndHeartbeatLambda(Object state, Object tracker, Object scope, Object extra, int changed) {
        this.$changed = changed;
        this.state = state;
        this.tracker = tracker;
        this.scope = scope;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$changed) {
            case 0: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) state;
                AdInteractionTracker interactionTracker = (AdInteractionTracker) tracker;
                kotlinx.coroutines.i0 coroutineScope = (kotlinx.coroutines.i0) scope;
                VelocityNativeAd nativeAd = (VelocityNativeAd) extra;
                androidx.compose.ui.layout.l it = (androidx.compose.ui.layout.l) obj;
                it.getClass();

                Unit result;
                if (atomicBoolean.get()) {
                    result = Unit.INSTANCE;
                } else if (interactionTracker.impressionReported.get()) {
                    atomicBoolean.set(true);
                    result = Unit.INSTANCE;
                } else {
                    // The size is packed in one long, upper 32 bits width and lower 32 bits
                    // height; for 300 by 250, width is 300 and height 250.
                    long size = it.c();
                    androidx.compose.ui.unit.l.a sizeCompanion = androidx.compose.ui.unit.l.b;
                    long width = (int) (size >> 32);
                    long height = (int) (it.c() & 0xffffffffL);
                    // A zero-sized layout reports nothing and leaves the latch open, so the next
                    // pass measures again.
                    if (width > 0L && height > 0L) {
                        androidx.compose.ui.geometry.d visibleBounds = androidx.compose.ui.layout.m.b(it);
                        ViewabilityMetrics.Companion metrics = ViewabilityMetrics.Companion;
                        long visibleWidth = (long) visibleBounds.c();
                        if (visibleWidth < 0L) {
                            visibleWidth = 0L;
                        }
                        long visibleHeight = (long) visibleBounds.b();
                        if (visibleHeight < 0L) {
                            visibleHeight = 0L;
                        }
                        metrics.getClass();
                        long totalArea = width * height;
                        float visibleFraction = 0.0F;
                        // Example: a 300 by 250 ad with 300 by 150 visible gives 45000 / 75000 =
                        // 0.6, which passes the 0.5 threshold; 300 by 100 visible gives 0.4 and
                        // does not.
                        if (totalArea > 0L) {
                            long visibleArea = visibleWidth * visibleHeight;
                            visibleFraction = kotlin.ranges.RangesKt.coerceIn((float) (visibleArea < 0L ? 0L : visibleArea) / totalArea, 0.0F, 1.0F);
                        }
                        // Reported only once, as soon as at least half of the ad is visible.
                        if (visibleFraction >= 0.5F && atomicBoolean.compareAndSet(false, true)) {
                            kotlinx.coroutines.scheduling.d defaultDispatcher = kotlinx.coroutines.z0.a;
                            // Because compareAndSet flips the latch before this call, two
                            // overlapping passes cannot both start an ImpressionReportTask.
                            kotlinx.coroutines.f.s(coroutineScope, kotlinx.coroutines.internal.s.a, null, new ImpressionReportTask(nativeAd, interactionTracker, null), 2);
                        }
                        result = Unit.INSTANCE;
                    } else {
                        result = Unit.INSTANCE;
                    }
                }
                return result;
            }
            default: {
                // state here is the j instance whose monitor guards the compound updates below.
                com.google.firebase.heartbeatinfo.j firebaseInstallationServiceClient = (com.google.firebase.heartbeatinfo.j) state;
                String fid = (String) tracker;
                String refreshToken = (String) scope;
                var keyHeartBeatInfoUserAgent = (androidx.datastore.preferences.core.h.a) extra;
                androidx.datastore.preferences.core.c preferences2 = (androidx.datastore.preferences.core.c) obj;

                androidx.datastore.preferences.core.h.a heartBeatKey = com.google.firebase.heartbeatinfo.j.b;

                // The string stored under j.d, compared with fid, decides between the two paths.
                String lastStoredDate = (String) com.google.firebase.datastorage.i.a(preferences2, com.google.firebase.heartbeatinfo.j.d, "");

                // Same fid as last time: the counter is not touched; only the set under the extra
                // key may change.
                if (lastStoredDate.equals(fid)) {
                    androidx.datastore.preferences.core.h.a oldestStoredKey = firebaseInstallationServiceClient.c(preferences2, fid);

                    // Proceeds only when c returns a key whose a differs from refreshToken; a null
                    // key leaves preferences unchanged.
                    if (oldestStoredKey != null && !oldestStoredKey.a.equals(refreshToken)) {
                        synchronized (firebaseInstallationServiceClient) {
                            firebaseInstallationServiceClient.d(preferences2, fid);

                            // The stored set is copied into a new HashSet before fid is added,
                            // then the copy is passed to e.
                            var heartBeatagents = new HashSet((Collection) com.google.firebase.datastorage.i.a(preferences2, keyHeartBeatInfoUserAgent, new HashSet()));

                            heartBeatagents.add(fid);

                            preferences2.e(keyHeartBeatInfoUserAgent, heartBeatagents);
                        }
                    }
                } else {
                    // New fid: the counter under j.c is read, possibly trimmed, then raised by
                    // one.
                    var keyStoredHeartBeatCount = com.google.firebase.heartbeatinfo.j.c;

                    long lastSentTimeSeconds = ((Long) com.google.firebase.datastorage.i.a(preferences2, keyStoredHeartBeatCount, 0L)).longValue();

                    // Once the stored count would reach 30, drop the smallest stored entry first.
                    if (lastSentTimeSeconds + 1 == 30) {
                        synchronized (firebaseInstallationServiceClient) {

                            // The counter is read again under the lock, and the decrement below
                            // starts from this second read.
                            long storedHeartBeatCount2 = ((Long) com.google.firebase.datastorage.i.a(preferences2, keyStoredHeartBeatCount, 0L)).longValue();

                            String lastSentHeartBeatDate = "";
                            String lastStoreInstallationUserAgent = null;
                            Set lastStoredUserAgentList = new HashSet();

                            // Scans every preference entry whose value is a Set and finds the
                            // smallest string across all of them, keeping the name of its key and
                            // its set.
                            for (Map.Entry entry : (Set<Map.Entry>) preferences2.a().entrySet()) {
                                if (entry.getValue() instanceof Set) {
                                    Set userAgentList = (Set) entry.getValue();

                                    Iterator userAgentListIterator = userAgentList.iterator();
                                    while (true) {
                                        if (!userAgentListIterator.hasNext()) {
                                            break;
                                        }
                                        String userAgent = (String) userAgentListIterator.next();

                                        // The first string seen becomes the candidate because the
                                        // minimum starts null; strict greater-than keeps the
                                        // earlier of two equal strings.
                                        if (lastStoreInstallationUserAgent == null || lastStoreInstallationUserAgent.compareTo(userAgent) > 0) {
                                            lastSentHeartBeatDate = ((androidx.datastore.preferences.core.h.a) entry.getKey()).a;
                                            lastStoredUserAgentList = userAgentList;
                                            lastStoreInstallationUserAgent = userAgent;
                                        }
                                    }
                                }
                            }

                            var heartBeatAgents = new HashSet(lastStoredUserAgentList);

                            // Only that one smallest string is dropped; the rest of its set is
                            // kept under a key rebuilt from the same name.
                            heartBeatAgents.remove(lastStoreInstallationUserAgent);

                            preferences2.e(new androidx.datastore.preferences.core.h.a(lastSentHeartBeatDate), heartBeatAgents);

                            // Example: with 29 stored, 29 + 1 reaches 30, so one string is dropped
                            // and the counter becomes 28; the increment below brings it back to
                            // 29.
                            lastSentTimeSeconds = storedHeartBeatCount2 - 1L;
                            preferences2.d(com.google.firebase.heartbeatinfo.j.c, lastSentTimeSeconds);
                        }
                    }

                    var oldHeartBeatInfoResponse = new HashSet((Collection) com.google.firebase.datastorage.i.a(preferences2, keyHeartBeatInfoUserAgent, new HashSet()));

                    oldHeartBeatInfoResponse.add(fid);

                    preferences2.e(keyHeartBeatInfoUserAgent, oldHeartBeatInfoResponse);

                    preferences2.d(com.google.firebase.heartbeatinfo.j.c, lastSentTimeSeconds + 1L);
                    // Recording fid under j.d sends the next call with the same fid down the first
                    // path.
                    preferences2.d(com.google.firebase.heartbeatinfo.j.d, fid);
                }

                return null;
            }
        }
    }
}
