/*
 * Orders AdModel objects by params.priority using Kotlin's compareValues, so sorting puts lower
 * priorities first; priorities 3 and 1 give a positive result.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.model.AdModel;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class PriorityComparator implements Comparator {

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((AdModel) first).params.priority, ((AdModel) second).params.priority);
    }
}
