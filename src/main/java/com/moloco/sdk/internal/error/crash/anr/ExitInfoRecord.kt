/*
 * One process exit record as the ANR collector reads it; records sort by timestamp.
 */
package com.moloco.sdk.internal.error.crash.anr

import java.io.InputStream

class ExitInfoRecord(
    val reason: Int,
    @JvmField val timestamp: Long,
    val importance: Int,
    val description: String?,
    val traceStream: InputStream?,
)
