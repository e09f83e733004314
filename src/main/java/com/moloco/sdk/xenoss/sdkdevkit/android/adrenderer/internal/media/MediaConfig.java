/*
 * Immutable media settings: chunk size, a streaming switch and a minimum playable duration in
 * seconds for the streaming timeout, with value equality, hashing and a text form. The
 * 209715200-byte clean-up limit is not a field. It is folded into hashCode and printed by
 * toString, but it never affects equals.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

public final class MediaConfig {
    public final int chunkSize;
    public final boolean isStreamingEnabled;
    public final double minStreamingPlayableDurationOnTimeoutSecs;

    public MediaConfig(int chunkSize, boolean isStreamingEnabled, double minStreamingPlayableDurationOnTimeoutSecs) {
        this.chunkSize = chunkSize;
        this.isStreamingEnabled = isStreamingEnabled;
        this.minStreamingPlayableDurationOnTimeoutSecs = minStreamingPlayableDurationOnTimeoutSecs;
    }

    /**
     * Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which agrees with
     * Double.hashCode, so equal objects always hash alike.
     */
    public final boolean equals(Object obj) {
        boolean sameChunkSize;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaConfig)) {
            return false;
        }
        MediaConfig mediaConfig = (MediaConfig) obj;
        if (this.chunkSize == mediaConfig.chunkSize) {
            sameChunkSize = true;
        } else {
            sameChunkSize = false;
        }
        if (!sameChunkSize || this.isStreamingEnabled != mediaConfig.isStreamingEnabled || Double.compare(this.minStreamingPlayableDurationOnTimeoutSecs, mediaConfig.minStreamingPlayableDurationOnTimeoutSecs) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Folds chunkSize, then isStreamingEnabled, then the duration, then the constant limit,
     * multiplying the running value by 31 before each addition, so swapping the order changes the
     * hash.
     */
    public final int hashCode() {
        // The media cache disk clean-up limit is fixed at 209715200 bytes (200 MiB).
        return Integer.hashCode(209715200) + ((Double.hashCode(this.minStreamingPlayableDurationOnTimeoutSecs) + (Integer.hashCode(this.chunkSize) * 31 + Boolean.hashCode(this.isStreamingEnabled)) * 31) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MediaConfig(chunkSize=");
        sb.append(this.chunkSize);
        sb.append(", isStreamingEnabled=");
        sb.append(this.isStreamingEnabled);
        sb.append(", minStreamingPlayableDurationOnTimeoutSecs=");
        sb.append(this.minStreamingPlayableDurationOnTimeoutSecs);
        // The limit is printed as a literal and kept in step with the constant used in hashCode.
        sb.append(", mediaCacheDiskCleanUpLimit=209715200)");
        return sb.toString();
    }
}
