/*
 * Static holders for renderer-related services, built from ServiceInitializer values 15 through
 * 19, plus a typed getter for the network info service.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.NetworkInfoService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererHelper;

import kotlin.m;
import kotlin.v;

public abstract class RendererServiceLocator {
    public static final v networkInfoServiceLazy = m.b(new ServiceInitializer(15));
    public static final v rendererComponentLazy = m.b(new ServiceInitializer(16));
    public static final v rendererStateLazy = m.b(new ServiceInitializer(17));
    public static final v rendererSettingsLazy = m.b(new ServiceInitializer(18));
    public static final v rendererFeaturesLazy = m.b(new ServiceInitializer(19));

    /**
     * Returns a new AdRendererHelper on every call; nothing is cached here, unlike the
     * holder-backed getters.
     */
    public static final AdRendererHelper createAdRendererHelper() {
        return new AdRendererHelper(com.amazon.aps.ads.g.a(null));
    }

    public static final NetworkInfoService getNetworkInfoService() {
        return (NetworkInfoService) networkInfoServiceLazy.getValue();
    }
}
