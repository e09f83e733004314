/*
 * Has no members, so any class can implement it with no further code.
 */
package com.moloco.sdk.internal.error.crash;

public interface CrashFilter {
}
