/*
 * Holds an AdRequest with its request key and ApiRequest.Builder as an s1. All three fields are
 * final and set only in the constructor.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

public final class RequestTask implements s1 {

    public final AdRequest request;
    public final String requestKey;
    public final ApiRequest.Builder requestBuilder;

    public RequestTask(@NonNull AdRequest request,
                       @NonNull String requestKey,
                       @NonNull ApiRequest.Builder requestBuilder) {
        this.request = request;
        this.requestKey = requestKey;
        this.requestBuilder = requestBuilder;
    }

}
