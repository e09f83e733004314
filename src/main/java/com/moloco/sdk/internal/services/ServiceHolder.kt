/*
 * The SDK's services as the error reporting API receives them.
 */
package com.moloco.sdk.internal.services

interface ServiceHolder
