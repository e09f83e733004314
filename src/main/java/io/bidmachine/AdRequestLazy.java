/*
 * Defers building an ad-request log message until get_2 runs. The message comes from one of two
 * static AdRequest helpers, which receive the request and the source lazy value.
 */
package io.bidmachine;

/**
 * Builds a log message about an ad request from another lazy value; type picks the message.
 */
public final class AdRequestLazy implements io.bidmachine.utils.lazy.b {
    public final int type;
    public final AdRequest request;
    public final io.bidmachine.utils.lazy.b source;

    public AdRequestLazy(AdRequest request, io.bidmachine.utils.lazy.b source, int type) {
        this.type = type;
        this.request = request;
        this.source = source;
    }

    @Override
    public final Object get_2() {
        io.bidmachine.utils.lazy.b source = this.source;
        AdRequest request = this.request;
        final int type = this.type;
        // Type 0 calls AdRequest.i, and every other value calls AdRequest.g. For example, type 1
        // or -1 both go to g.
        switch (type) {
            default: {
                return AdRequest.g(request, source);
            }
            case 0: {
                return AdRequest.i(request, source);
            }
        }
    }
}
