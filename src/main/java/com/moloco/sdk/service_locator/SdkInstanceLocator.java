/*
 * Singleton with a volatile SdkInstance cache slot and three static holders built from
 * ServiceInitializer.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.SdkInstance;

import kotlin.m;
import kotlin.v;

public final class SdkInstanceLocator {
    /**
     * Volatile so that a write on one thread is visible to readers on others; it starts as null.
     */
    public static volatile SdkInstance cachedInstance;
    public static final SdkInstanceLocator INSTANCE = new SdkInstanceLocator();
    public static final v sdkComponentLazy = m.b(new ServiceInitializer(10));
    public static final v sdkStateLazy = m.b(new ServiceInitializer(11));
    public static final v sdkSettingsLazy = m.b(new ServiceInitializer(12));
}
