/*
 * Raw Comparator: both arguments must be Map.Entry with String keys, or the casts throw
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/** Orders map entries by their String keys. */
public final class EntryKeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.c.b((String) ((Map.Entry) first).getKey(), (String) ((Map.Entry) second).getKey());
    }
}
