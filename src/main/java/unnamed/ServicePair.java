/*
 * Immutable pair of a PayloadService and an OverlayService, both annotated non-null and fixed at
 * construction.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ServicePair {
    public final PayloadService first;
    public final OverlayService second;

    public ServicePair(@NotNull PayloadService first, @NotNull OverlayService second) {
        this.first = first;
        this.second = second;
    }
}
