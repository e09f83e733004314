/*
 * Immutable pair of bytes downloaded so far and total bytes, with value-based equality, hashing
 * and a text form.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public final class Progress {
    public final long bytesDownloaded;
    public final long totalBytes;

    public Progress(long bytesDownloaded, long totalBytes) {
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
    }

    /**
     * Checks bytesDownloaded first; the two are equal only when both counts match exactly.
     */
    public final boolean equals(Object obj) {
        boolean sameDownloaded;
        boolean sameTotal;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Progress)) {
            return false;
        }
        Progress progress = (Progress) obj;
        long downloaded = this.bytesDownloaded;
        if (downloaded == progress.bytesDownloaded) {
            sameDownloaded = true;
        } else {
            sameDownloaded = false;
        }
        if (!sameDownloaded) {
            return false;
        }
        long total = this.totalBytes;
        if (total == progress.totalBytes) {
            sameTotal = true;
        } else {
            sameTotal = false;
        }
        if (sameTotal) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Computes 31 * hash(downloaded) + hash(total). For example, 3 bytes downloaded of 10
        // total hashes to 31*3 + 10 = 103.
        return Long.hashCode(this.totalBytes) + (Long.hashCode(this.bytesDownloaded) * 31);
    }

    /**
     * Renders, for example, Progress(bytesDownloaded=3, totalBytes=10).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Progress(bytesDownloaded=");
        sb.append(this.bytesDownloaded);
        sb.append(", totalBytes=");
        return sb.append(this.totalBytes).append(')').toString();
    }
}
