/*
 * A single public mutable int, with no synchronization or bounds check.
 */
package unnamed;

/** Mutable index holder; -1 while unset. */
public final class PendingIndex {
    public int index = -1;
}
