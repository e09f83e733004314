/*
 * The outcome of one crash envelope upload: SuccessResult, CrashUploadResult (429, retry later),
 * RetryCrashReport (other 4xx) or ServerErrorResult (anything else, or no answer).
 */
package com.moloco.sdk.internal.error.crash.data.network

interface HttpResult

object SuccessResult : HttpResult

object ServerErrorResult : HttpResult
