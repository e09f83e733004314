/*
 * Static holders for core services, each built from a factory when the class initializes and read
 * through getValue. The two getters cast the session store and error reporter holders to their
 * types, and AdRendererLocator obtains its error reporter through getErrorReporter.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorReporter;
import com.moloco.sdk.internal.ortb.ServiceFactory;
import com.moloco.sdk.internal.services.SessionStore;

import kotlin.m;
import kotlin.v;

public abstract class CoreServiceLocator {
    public static final v coreServiceLazy = m.b(new ServiceFactory(26));
    public static final v coreComponentLazy = m.b(new ServiceFactory(27));
    public static final v sessionStoreLazy = m.b(new ServiceFactory(28));
    public static final v errorReporterLazy = m.b(new ServiceFactory(29));
    public static final v coreInitializerLazy = m.b(new ServiceInitializer(0));

    public static final SessionStore getSessionStore() {
        return (SessionStore) sessionStoreLazy.getValue();
    }

    public static final ErrorReporter getErrorReporter() {
        return (ErrorReporter) errorReporterLazy.getValue();
    }
}
