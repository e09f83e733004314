/*
 * Assembles background-detection pieces from one MeanBackgroundConfig. The constructor builds a
 * combined coroutine context, a SamplePool built with 3, and two sampling configs sized from the
 * config. The two factory methods pair these shared pieces with a background color given per call.
 * createRequest and createExtractor both use the same pool instance, so every request and
 * extractor made by one component share it, while each call builds a fresh detector or sampler for
 * its color.
 */
package io.bidmachine.rendering.internal.meanbackground;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.RenderConfig;

import kotlin.coroutines.CoroutineContext;
import kotlin.m;
import kotlin.v;

public final class MeanBackgroundComponent {

    public final MeanBackgroundConfig config;
    public final v lazyCache;
    public final v lazyLayout;
    public final v lazyAnalytics;
    public final v lazyTimer;
    public final v lazyRenderer;
    public final v lazyNetwork;
    public final CoroutineContext coroutineContext;
    public final SamplePool pool;
    public final io.bidmachine.media3.exoplayer.analytics.j analyticsBridge;
    public final ContentSamplingConfig counter;

    public MeanBackgroundComponent() {
        CoroutineContext coroutineContextEmptyCoroutineContext =
                kotlin.coroutines.i.d(kotlinx.coroutines.f0.e(), RenderConfig.Companion.coroutineContext());
        MeanBackgroundConfig config = new MeanBackgroundConfig();
        this.coroutineContext = coroutineContextEmptyCoroutineContext;
        this.config = config;
        // Each LazyProvider gets this component and a distinct index (2, 0, 1). Because config and
        // coroutineContext are assigned above, they are already set when a provider holds this
        // reference.
        this.lazyRenderer = m.b(new LazyProvider(this, 2));
        this.lazyLayout = m.b(TaskHandlerFactory.INSTANCE);
        this.lazyTimer = m.b(RenderUtilsFactory.INSTANCE);
        this.lazyCache = m.b(new LazyProvider(this, 0));
        this.lazyNetwork = m.b(ScopeFactory.INSTANCE);
        this.lazyAnalytics = m.b(new LazyProvider(this, 1));
        this.pool = new SamplePool(3);
        // Both samplers get the lane count from the upper end of the config's dimensions range.
        int laneCount = this.config.getDimensionsRangePx().getLast();
        com.google.firebase.crashlytics.internal.settings.c sameSampleSource =
                new com.google.firebase.crashlytics.internal.settings.c(laneCount);
        // Two separate sample sources are built with the same lane count: one feeds the offset
        // sampling config and the other the content sampling config, so the two never share a
        // source instance.
        OffsetSamplingConfig offsetConfig = new OffsetSamplingConfig(this.config.getMaxOffsetPx(), this.config.getMaxSampleSizePx(), sameSampleSource);
        this.analyticsBridge = new io.bidmachine.media3.exoplayer.analytics.j(offsetConfig, 28);
        com.google.firebase.crashlytics.internal.settings.c sameSampleSource3 =
                new com.google.firebase.crashlytics.internal.settings.c(laneCount);
        this.counter = new ContentSamplingConfig(sameSampleSource3);
    }

    @NonNull
    public com.facebook.gamingservices.cloudgaming.internal.a createRequest(Integer backgroundColor) {
        // backgroundColor may be null here, since it is passed on boxed together with the config's
        // alpha, tolerance and brightness thresholds.
        BackgroundDetectorConfig detectorConfig = new BackgroundDetectorConfig(backgroundColor,
                this.config.getDetectorAlphaThreshold(), this.config.getDetectorTolerance(), this.config.getDetectorBrightnessThreshold());
        io.bidmachine.media3.exoplayer.analytics.j meter = new io.bidmachine.media3.exoplayer.analytics.j(detectorConfig, 29);
        com.facebook.gamingservices.cloudgaming.internal.a request = new com.facebook.gamingservices.cloudgaming.internal.a();
        request.c = this.counter;
        request.a_4 = meter;
        request.b = this.pool;
        request.d = this.coroutineContext.plus(RenderConfig.Companion.coroutineContext());
        return request;
    }

    @NonNull
    public io.bidmachine.media3.extractor.k createExtractor(Integer backgroundColor) {
        // backgroundColor must be non-null because intValue() unboxes it. The size comes from the
        // upper end of the dimensions range, matching the constructor's lane count, and the steps
        // come from both ends of the sample step range.
        ColorSampler sampler = new ColorSampler(backgroundColor.intValue(), this.config.getDimensionsRangePx().getLast(),
                this.config.getSampleStepRangePx().getFirst(), this.config.getSampleStepRangePx().getLast());
        return new io.bidmachine.media3.extractor.k(sampler, pool);
    }
}
