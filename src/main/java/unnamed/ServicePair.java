/*
 * Immutable pair of a native ad's resolved colours and its text styles, both annotated non-null and
 * fixed at construction; Kotlin callers destructure it through component1 and component2.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ServicePair {
    public final ResolvedColors first;
    public final TemplateTextStyles second;

    public ServicePair(@NotNull ResolvedColors first, @NotNull TemplateTextStyles second) {
        this.first = first;
        this.second = second;
    }

    public ResolvedColors component1() {
        return first;
    }

    public TemplateTextStyles component2() {
        return second;
    }
}
