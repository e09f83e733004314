/*
 * Declares nothing; implementations supply no methods to satisfy it.
 */
package com.moloco.sdk.internal.error.crash.anr;

public interface AnrReporter {
}
