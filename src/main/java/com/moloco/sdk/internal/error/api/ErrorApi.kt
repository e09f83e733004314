/*
 * The SDK's error reporting API, as the crash dispatcher receives it.
 */
package com.moloco.sdk.internal.error.api

interface ErrorApi
