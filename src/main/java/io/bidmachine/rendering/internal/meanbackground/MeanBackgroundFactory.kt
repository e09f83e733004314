/*
 * Builds the samplers and color calculators used for mean-background extraction, wiring each one
 * from a single Config, one coroutine context and one PixelReader shared by every instance. Config
 * ranges are split into their first and last values to set size and sample limits. The helpers and
 * the extractor settings are lazy, so each is built only on first access. Each call to
 * createProcessor or createTracker returns a fresh object, but all of them read pixels through the
 * same pool.
 */
package io.bidmachine.rendering.internal.meanbackground

import io.bidmachine.rendering.internal.AppDispatchers
import io.bidmachine.rendering.utils.Logger2
import io.bidmachine.util.log.Logger
import io.bidmachine.util.taskmanager.coroutine.CoroutineTaskManager
import io.bidmachine.util.taskmanager.handler.DefaultHandlerTaskManager
import io.bidmachine.util.taskmanager.handler.HandlerTaskManager
import kotlin.coroutines.CoroutineContext
import kotlin.ranges.IntRange
import kotlinx.coroutines.SupervisorJob

/**
 * The default context joins the background dispatcher with a SupervisorJob, so one failing child
 * coroutine does not cancel the others that share this context.
 */
internal class MeanBackgroundFactory(
    private val coroutineContext: CoroutineContext = AppDispatchers.instance.backgroundDispatcher + SupervisorJob(),
    private val config: Config = Config(),
) {

    /**
     * The ranges are inclusive and are used by their ends: 200..512 gives a minimum dimension of
     * 200 and a maximum of 512, and 1..8 gives sample steps from 1 to 8.
     */
    data class Config(
        val dimensionsRangePx: IntRange = 200..512,
        val maxOffsetPx: Int = 5,
        val maxSampleSizePx: Int = 25,
        val sampleStepRangePx: IntRange = 1..8,
        val detectorAlphaThreshold: Float = 0.01f,
        val detectorTolerance: Float = 0.02f,
        val detectorBrightnessThreshold: Float = 0.04f
    )

    // Shared helpers
    private val taskManager by lazy { CoroutineTaskManager(coroutineContext) }
    private val handlerProvider: HandlerTaskManager by lazy { DefaultHandlerTaskManager() }
    private val logger: Logger by lazy { Logger2() }
    private val logHelper by lazy { LogHelper(logger) }
    private val frameTracker by lazy { FrameTracker() }

    // Shared bitmap extraction settings
    private val processor by lazy {
        // The first access also builds handlerProvider, because the handler is taken from it here.
        ExtractorSettings(
            config = ExtractorSettings.Config(
                minDimensionPx = config.dimensionsRangePx.first,
                maxDimensionPx = config.dimensionsRangePx.last,
                scalingStrategy = FractionalSizer.INSTANCE
            ),
            dispatcher = AppDispatchers.instance,
            handler = handlerProvider.handler
        )
    }

    /**
     * This single reader is passed to every EdgeColorSampler and MeanColorCalculator this factory
     * creates.
     */
    private val pool = PixelReader()

    private val settings = CornerConfig.Settings(
        maxOffsetPx = config.maxOffsetPx,
        maxSamplePx = config.maxSampleSizePx,
        sizeCalculator = ScaledSizeCalculator(config.dimensionsRangePx.last)
    ).let { CornerConfig(it) }

    /**
     * The tolerance is fixed here rather than taken from Config, so changing Config does not
     * affect it.
     */
    private val resultConfig = EdgeColorSampler.Config(
        tolerance = 35,
        sizeCalculator = ScaledSizeCalculator(config.dimensionsRangePx.last)
    )

    /**
     * A new ColorThreshold is built on each call from the detector values in Config; cacheKey may
     * be null.
     */
    fun createProcessor(cacheKey: Int?) = EdgeColorSampler(
        coroutineContext = coroutineContext,
        config = resultConfig,
        colorThreshold = ColorThreshold(
            ColorThreshold.Config(
                cacheKey = cacheKey,
                alpha = config.detectorAlphaThreshold,
                tolerance = config.detectorTolerance,
                brightness = config.detectorBrightnessThreshold
            )
        ),
        pixelReader = pool
    )

    /**
     * The sample step limits come from the two ends of sampleStepRangePx, and the dimension cap
     * from the upper end of dimensionsRangePx.
     */
    fun createTracker(cacheKey: Int?) = MeanColorCalculator(
        samplingConfig = MeanColorCalculator.Config(
            cacheKey = cacheKey,
            maxDimensionPx = config.dimensionsRangePx.last,
            minSamplePx = config.sampleStepRangePx.first,
            maxSamplePx = config.sampleStepRangePx.last,
            densityCalc = UniformDepth
        ),
        pixelReader = pool
    )

    private companion object
}
