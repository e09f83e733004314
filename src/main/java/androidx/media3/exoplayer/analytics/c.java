/*
 * Pairs a FlagSet with a SparseArray that keeps only the b records whose keys are flags in that
 * set.
 */
package androidx.media3.exoplayer.analytics;

import android.util.SparseArray;

import androidx.media3.common.FlagSet;
import androidx.media3.common.util.Assertions;

public final class c {
    public final SparseArray b;
    public final FlagSet a;

    /**
     * Every flag needs an entry in sparseArray or checkNotNull throws; entries with other keys are
     * dropped, e.g. flags {3, 7} over entries 3, 5 and 7 keep only 3 and 7.
     */
    public c(FlagSet flagSet, SparseArray<b> sparseArray) {
        this.a = flagSet;
        SparseArray byFlag = new SparseArray(flagSet.size());
        for (int i = 0; i < flagSet.size(); i++) {
            int flag = flagSet.get(i);
            byFlag.append(flag, (b) Assertions.checkNotNull(sparseArray.get(flag)));
        }
        this.b = byFlag;
    }
}
