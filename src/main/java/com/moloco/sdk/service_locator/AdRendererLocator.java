/*
 * Exposes a static holder built from a ServiceFactory, plus a factory method that pairs the media
 * repository with the core error reporter.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorReporter;
import com.moloco.sdk.internal.ortb.ServiceFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaRepository;

import kotlin.m;
import kotlin.v;

public abstract class AdRendererLocator {
    public static final v adRendererLazy = m.b(new ServiceFactory(25));

    public static com.google.firebase.iid.g createErrorReporterBridge() {
        MediaRepository mediaRepository = (MediaRepository) MediaServiceLocator.mediaRepositoryLazy.getValue();
        ErrorReporter errorReporter = CoreServiceLocator.getErrorReporter();
        // Both getClass calls throw NullPointerException before construction if either dependency
        // resolved to null.
        mediaRepository.getClass();
        errorReporter.getClass();
        return new com.google.firebase.iid.g(19, mediaRepository, errorReporter);
    }
}
