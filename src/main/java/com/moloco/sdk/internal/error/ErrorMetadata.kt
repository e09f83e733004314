package com.moloco.sdk.internal.error

/**
 * Optional metadata for error reporting.
 */
data class ErrorMetadata(
    val mtid: String? = null
)
