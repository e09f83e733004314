/*
 * Immutable pair of bid and response lists; the getClass calls make a null argument throw
 * NullPointerException before either field is assigned.
 */
package com.moloco.sdk.acm.http;

import com.moloco.sdk.SdkModels;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class BidLists {
    public final List bids;
    public final List responses;

    public BidLists(@NotNull List<SdkModels.Bid> bids, @NotNull List<SdkModels.Response> responses) {
        bids.getClass();
        responses.getClass();
        this.bids = bids;
        this.responses = responses;
    }
}
