/*
 * Immutable snapshot of one engaged-click event. The constructor rejects null for action, profile
 * and source, but stores both Double scores as given, null included. toString joins every field
 * into a single line of name - value pairs.
 */
package io.bidmachine.rendering.model.engagedclick;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event model for engaged click lifecycle events containing the tracking metrics.
 *
 * @param action             The action being tracked.
 * @param profile            The click profile.
 * @param source             Where the profile was determined from.
 * @param diffScore          Diff score, may be null.
 * @param ambientDiff        Ambient diff score, may be null.
 * @param interactionDurationMs Duration of the interaction in milliseconds.
 */
public final class EngagedClickEvent {

	public final EngagedClickAction action;
	public final ClickOrigin profile;
	public final EngagedClickSource source;
	public final Double diffScore;
	public final Double ambientDiff;
	public final long interactionDurationMs;

	public EngagedClickEvent(
            @NotNull EngagedClickAction action,
			@NotNull
            ClickOrigin profile,
			@NotNull
            EngagedClickSource source,
            @Nullable Double diffScore,
            @Nullable Double ambientDiff,
            long interactionDurationMs) {
		// Only these three are checked; the scores may stay null, and interactionDurationMs is
		// stored without any range check.
		action.getClass();
		profile.getClass();
		source.getClass();
		this.action = action;
		this.profile = profile;
		this.source = source;
		this.diffScore = diffScore;
		this.ambientDiff = ambientDiff;
		this.interactionDurationMs = interactionDurationMs;
	}

    @Override
    public final String toString() {
        // Enums without an override print their constant name, so action shows as EXPAND rather
        // than expand, and a missing score prints as null.
        return "engagedClickAction - " + action + ", profile - " + profile + ", source - " + source + ", diffScore - " + diffScore + ", ambientDiff - " + ambientDiff + ", interactionDurationMs - " + interactionDurationMs;
    }
}
