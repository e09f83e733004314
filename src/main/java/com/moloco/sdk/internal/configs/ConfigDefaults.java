/*
 * One shared default SdkConfig, created at class load with false flags, an empty string and nulls.
 */
package com.moloco.sdk.internal.configs;

public abstract class ConfigDefaults {
    public static final SdkConfig defaultConfig;

    static {
        // Mask 28 leaves the last three constructor arguments at their defaults.
        defaultConfig = new SdkConfig(false, "", false, false, null, 28, null);
    }
}
