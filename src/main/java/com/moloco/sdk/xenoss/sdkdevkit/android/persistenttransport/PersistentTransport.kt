/*
 * The SDK's persistent request transport, as the error reporting API receives it.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport

interface PersistentTransport
