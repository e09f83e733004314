/*
 * Keeps a fixed list of package prefixes and tests a string against each in order, returning true
 * at the first prefix the string starts with.
 */
package com.moloco.sdk.internal.error.crash;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SdkPackageMatcher {
    public static final SdkPackageMatcher instance;
    public static final List sdkPrefixes;

    static {
        instance = new SdkPackageMatcher();
        sdkPrefixes = CollectionsKt.listOf(new String[]{"com.moloco.sdk.", "com.google.ads.mediation.moloco", "com.ironsource.adapters.moloco", "com.applovin.mediation.adapters.Moloco"});
    }

    public static boolean matchesSdkPackage(String str) {
        // A null string throws NullPointerException here.
        str.getClass();
        List list = sdkPrefixes;
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (StringsKt.startsWith(str, (String) it.next(), false)) {
                    return true;
                }
            }
        }
        // Reached when no prefix matched, or when the list is empty.
        return false;
    }
}
