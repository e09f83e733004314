/*
 * Hands out the process's metric recorder.
 */
package com.moloco.sdk.acm.recorder

object AcmRecorderFactory {
    fun create(): AcmRecorder = AcmRecorder.instance()
}
