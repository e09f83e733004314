/*
 * Keeps the ANR watermark as a millisecond Long in a private SharedPreferences file under one
 * fixed key.
 */
package com.moloco.sdk.internal.error.crash.anr

import android.content.Context

/**
 * Stores and retrieves ANR watermark from stored SharedPreference Data.
 */
internal class PreferencesWatermarkStore(
    private val context: Context,
) : AnrListener {

    /**
     * Returns 0 when nothing is stored, so every record with a positive timestamp passes the
     * watermark filter.
     */
    override fun getWatermark(): Long =
        context.getSharedPreferences("moloco_crash_reporting", Context.MODE_PRIVATE)
            .getLong("anr_watermark_ms", 0L)

    /**
     * apply updates memory at once and writes to disk asynchronously.
     */
    override fun updateWatermark(watermarkMs: Long) {
        context.getSharedPreferences("moloco_crash_reporting", Context.MODE_PRIVATE)
            .edit()
            .putLong("anr_watermark_ms", watermarkMs)
            .apply()
    }

    internal companion object
}
