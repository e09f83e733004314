/*
 * Static entry point holding shared SDK-wide fields and building ad repositories. The initialized
 * flag starts false, and sdk is volatile so a write on one thread is seen by readers on others.
 */
package io.bidmachine.rendering;

import com.google.android.datatransport.runtime.k;
import com.google.firebase.crashlytics.internal.settings.g;

import io.bidmachine.LocationAndPrivacyProvider;
import io.bidmachine.rendering.internal.RenderConfig;
import io.bidmachine.rendering.internal.repository.AdRepository;
import io.bidmachine.util.Dispatchers;
import io.bidmachine.util.cache.CacheStore;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.i;

import kotlinx.coroutines.f0;

public abstract class RenderingFactory {

    public static k transport;
    public static g settings;

    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static volatile LocationAndPrivacyProvider sdk;


    /**
     * Each call builds a fresh AdRepository over the given cache, using the background dispatcher
     * and the default config; it neither reads nor sets the static fields.
     */
    public static AdRepository on(final CacheStore adCache) {
        return new AdRepository(
                new CacheLoader(adCache, 0),
                f0.b(i.d(f0.e(), Dispatchers.INSTANCE.background())),
                RenderConfig.DEFAULT);
    }
}
