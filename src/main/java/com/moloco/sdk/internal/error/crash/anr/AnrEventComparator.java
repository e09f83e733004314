/*
 * Orders AnrEvent objects by sortKey ascending; compareValues places a null key before any
 * non-null key.
 */
package com.moloco.sdk.internal.error.crash.anr;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AnrEventComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((ExitInfoRecord) obj).timestamp, ((ExitInfoRecord) obj2).timestamp);
    }
}
