/*
 * Static holders for device and app information, each built from a ServiceInitializer with its own
 * integer when the class initializes. Only device info and app info have typed getters, which read
 * their holders through getValue and cast the result. The other five holders are reached directly
 * through their public fields.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.AppInfoService;
import com.moloco.sdk.internal.services.DeviceInfoService;

import kotlin.m;
import kotlin.v;

public abstract class DeviceServiceLocator {
    public static final v deviceInfoServiceLazy = m.b(new ServiceInitializer(3));
    public static final v appInfoServiceLazy = m.b(new ServiceInitializer(4));
    public static final v deviceComponentLazy = m.b(new ServiceInitializer(5));
    public static final v deviceStateLazy = m.b(new ServiceInitializer(6));
    public static final v deviceMetricsLazy = m.b(new ServiceInitializer(7));
    public static final v deviceSettingsLazy = m.b(new ServiceInitializer(8));
    public static final v deviceFeaturesLazy = m.b(new ServiceInitializer(9));

    public static final DeviceInfoService getDeviceInfoService() {
        return (DeviceInfoService) deviceInfoServiceLazy.getValue();
    }

    public static final AppInfoService getAppInfoService() {
        return (AppInfoService) appInfoServiceLazy.getValue();
    }
}
