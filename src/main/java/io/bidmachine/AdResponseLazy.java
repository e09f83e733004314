/*
 * Defers building an ad-response log message until get_2 runs, choosing its source by type.
 */
package io.bidmachine;

/**
 * Builds a log message about an ad response; type picks the message.
 */
public final class AdResponseLazy implements io.bidmachine.utils.lazy.b {
    public final int type;
    public final AdResponse adResponse;

    public AdResponseLazy(int type, AdResponse adResponse) {
        this.type = type;
        this.adResponse = adResponse;
    }

    @Override
    public final Object get_2() {
        AdResponse adResponse = this.adResponse;
        // Types 0 and 1 delegate to AdObjectImpl.d and AdRequest.k. Types 2 to 7 go to static
        // AdResponse helpers and 8 to 16 to AdResponseAdProcessCallback helpers, each given the
        // response. Types 17 and 18 format "remove - " or "store - " plus the response, and any
        // other value gives "receive - ". String.format uses the response's toString, or "null"
        // when it is null. For example, type 18 with a response whose toString is R gives "store -
        // R", and type 19 gives "receive - R".
        switch (this.type) {
            case 0: {
                return AdObjectImpl.d(adResponse);
            }
            case 1: {
                return AdRequest.k(adResponse);
            }
            case 2: {
                return AdResponse.e(adResponse);
            }
            case 3: {
                return AdResponse.f(adResponse);
            }
            case 4: {
                return AdResponse.c(adResponse);
            }
            case 5: {
                return AdResponse.g(adResponse);
            }
            case 6: {
                return AdResponse.b(adResponse);
            }
            case 7: {
                return AdResponse.d(adResponse);
            }
            case 8: {
                return AdResponseAdProcessCallback.g(adResponse);
            }
            case 9: {
                return AdResponseAdProcessCallback.j(adResponse);
            }
            case 10: {
                return AdResponseAdProcessCallback.c(adResponse);
            }
            case 11: {
                return AdResponseAdProcessCallback.a(adResponse);
            }
            case 12: {
                return AdResponseAdProcessCallback.d(adResponse);
            }
            case 13: {
                return AdResponseAdProcessCallback.l(adResponse);
            }
            case 14: {
                return AdResponseAdProcessCallback.n(adResponse);
            }
            case 15: {
                return AdResponseAdProcessCallback.e(adResponse);
            }
            case 16: {
                return AdResponseAdProcessCallback.o(adResponse);
            }
            case 17: {
                return String.format("remove - %s", adResponse);
            }
            case 18: {
                return String.format("store - %s", adResponse);
            }
            default: {
                return String.format("receive - %s", adResponse);
            }
        }
    }
}
