/*
 * Immutable pair of a preferred orientation and whether orientation changes are allowed, with
 * value equality, hashing and a string form.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation;

public final class OrientationSettings {
    public final Orientation orientation;
    public final boolean allowOrientationChange;

    /**
     * Defaults to Orientation.None with orientation changes allowed.
     */
    public OrientationSettings() {
        Orientation defaultOrientation = Orientation.None;
        orientation = defaultOrientation;
        allowOrientationChange = true;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrientationSettings)) {
            return false;
        }
        OrientationSettings other = (OrientationSettings) o;
        // Orientations are compared with !=, so equality needs the same instance and the same
        // flag.
        if (orientation != other.orientation) {
            return false;
        }
        return allowOrientationChange == other.allowOrientationChange;
    }

    @Override
    public final int hashCode() {
        // The hash is orientation.hashCode() times 31 plus Boolean.hashCode, which adds 1231 for
        // true and 1237 for false.
        int result = orientation.hashCode() * 31;
        return Boolean.hashCode(allowOrientationChange) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("OrientationSettings(orientation=").append(orientation).append(", allowOrientationChange=")
                .append(allowOrientationChange).append(')').toString();
    }

    /**
     * Because hashCode calls orientation.hashCode(), orientation must be non-null for hashing to
     * work.
     */
    public OrientationSettings(Orientation orientation, boolean allowOrientationChange) {
        this.orientation = orientation;
        this.allowOrientationChange = allowOrientationChange;
    }
}
