/*
 * Exposes one static holder built from a ServiceInitializer given 2 at class initialization.
 */
package com.moloco.sdk.service_locator;

import kotlin.m;
import kotlin.v;

public abstract class TertiaryLocator {
    public static final v serviceLazy = m.b(new ServiceInitializer(2));
}
