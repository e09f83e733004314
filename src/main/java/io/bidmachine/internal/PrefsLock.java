/*
 * Monitor object shared by the code that writes the BidMachinePref preferences.
 */
package io.bidmachine.internal;

public final class PrefsLock {
}
