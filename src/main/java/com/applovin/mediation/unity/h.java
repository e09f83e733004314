/*
 * Listens for SDK initialization to complete and forwards the resulting AppLovinSdkConfiguration
 * unchanged to MaxUnityPlugin.a.
 */
package com.applovin.mediation.unity;

import com.applovin.sdk.AppLovinSdkConfiguration;

public final class h
    implements MaxUnityAdManager.Listener
{

    @Override
    public final void onSdkInitializationComplete(AppLovinSdkConfiguration applovinsdkconfiguration)
    {
        MaxUnityPlugin.a(applovinsdkconfiguration);
    }
}
