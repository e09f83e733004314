package androidx.media3.datasource;

import com.google.common.base.Predicate;

import java.util.Map;

public final class b implements Predicate {
    public final int a;

    public b(int i) {
        this.a = i;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        // Ids 0, 3 and 5 keep map entries whose key is not null. Ids 1, 2 and any id above 5 keep
        // non-null objects. Id 4 delegates to HttpDataSource.REJECT_PAYWALL_TYPES. Entry ids throw on null input or
        // non-entries.
        switch (this.a) {
            case 0:
                return ((Map.Entry) obj).getKey() != null;
            case 1:
                return obj != null;
            case 2:
                return obj != null;
            case 3:
                return ((Map.Entry) obj).getKey() != null;
            case 4:
                return com.google.android.exoplayer2.upstream.HttpDataSource.REJECT_PAYWALL_TYPES.apply((String) obj);
            case 5:
                return ((Map.Entry) obj).getKey() != null;
            default:
                return obj != null;
        }
    }
}
