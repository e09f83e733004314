/*
 * Keeps the ANR watermark: the timestamp of the last exit record already processed.
 */
package com.moloco.sdk.internal.error.crash.anr;

public interface AnrListener {
    long getWatermark();

    void updateWatermark(long watermarkMs);
}
