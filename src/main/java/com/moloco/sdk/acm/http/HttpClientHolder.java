/*
 * Process-wide holder with reassignable static baseUrl and httpClient, plus clientLazy, whose
 * value ci(20) builds once on first access.
 */
package com.moloco.sdk.acm.http;

import com.ironsource.ci;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class HttpClientHolder {
    public static final HttpClientHolder instance;
    public static String baseUrl;
    public static io.ktor.client.a httpClient;
    public static final Lazy clientLazy;

    static {
        instance = new HttpClientHolder();
        clientLazy = LazyKt.lazy(new ci(20));
    }
}
