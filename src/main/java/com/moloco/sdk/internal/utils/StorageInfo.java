/*
 * Immutable pair of available and total storage byte counts, with value-based equality, hashing
 * and a text form.
 */
package com.moloco.sdk.internal.utils;

public final class StorageInfo {
    public final long availableBytes;
    public final long totalBytes;

    public StorageInfo(long availableBytes, long totalBytes) {
        this.availableBytes = availableBytes;
        this.totalBytes = totalBytes;
    }

    /**
     * Checks availableBytes first and returns false as soon as it differs; two instances are equal
     * only when both counts match exactly.
     */
    public final boolean equals(Object obj) {
        boolean sameAvailable;
        boolean sameTotal;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageInfo)) {
            return false;
        }
        StorageInfo storageInfo = (StorageInfo) obj;
        long available = this.availableBytes;
        if (available == storageInfo.availableBytes) {
            sameAvailable = true;
        } else {
            sameAvailable = false;
        }
        if (!sameAvailable) {
            return false;
        }
        long total = this.totalBytes;
        if (total == storageInfo.totalBytes) {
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
        // Computes 31 * hash(available) + hash(total). For example, available 1 and total 2 give
        // 31*1 + 2 = 33, because Long.hashCode of a small non-negative value is the value itself.
        return Long.hashCode(this.totalBytes) + (Long.hashCode(this.availableBytes) * 31);
    }

    /**
     * Renders, for example, StorageInfo(availableBytes=5, totalBytes=10).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("StorageInfo(availableBytes=");
        sb.append(this.availableBytes);
        sb.append(", totalBytes=");
        return sb.append(this.totalBytes).append(')').toString();
    }
}
