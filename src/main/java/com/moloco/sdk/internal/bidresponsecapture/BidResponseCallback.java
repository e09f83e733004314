/*
 * Declares no members, so implementing it requires no methods at all.
 */
package com.moloco.sdk.internal.bidresponsecapture;

public interface BidResponseCallback {
}
