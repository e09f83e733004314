/*
 * Holds an AdRequest and a kind so the request's text form is built only when get() is called, not
 * when the object is made.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.Lazy;

public final class LazyAdValue implements Lazy {
    public final int kind;

    public final AdRequest request;

    public LazyAdValue(AdRequest request, int kind) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        AdRequest request = this.request;
        // Kind 0 routes to describeRequest; any other value, negative included, falls to
        // summarizeRequest.
        switch (kind) {
            case 0:
                return BidMachineFetcher.describeRequest(request);
            default:
                return BidMachineFetcher.summarizeRequest(request);
        }
    }
}
