/*
 * Has no members; implementing it adds no obligations to a class.
 */
package com.moloco.sdk.internal.error.crash.anr;

public interface AnrListener {
    long getWatermark();

    void updateWatermark(long watermarkMs);
}
