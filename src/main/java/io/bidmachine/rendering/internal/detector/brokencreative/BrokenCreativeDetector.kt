/*
 * Runs repeated broken-creative checks on a view. The detector holds a ScreenshotTask that a
 * dedicated HandlerThread runs after config.delay. The task screenshots the view, optionally
 * downscales it, and hands the bitmap to one AlgorithmTask per algorithm on a coroutine task
 * manager. Each algorithm reports through DetectionResultCallback, and once none remain pending
 * the task calls onComplete. The started, stopped and completed flags gate isActive, and one lock
 * serializes scheduling, cancelling and reset.
 */
package io.bidmachine.rendering.internal.detector.brokencreative

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import io.bidmachine.rendering.internal.detector.brokencreative.algorithm.BrokenCreativeAlgorithm
import io.bidmachine.rendering.internal.screenshot.Screenshot
import io.bidmachine.rendering.internal.screenshot.ScreenshotListener
import io.bidmachine.rendering.model.DetectionMeasurement
import io.bidmachine.rendering.model.DetectionResult
import io.bidmachine.rendering.model.DetectorConfig
import io.bidmachine.util.taskmanager.BaseTask
import io.bidmachine.util.taskmanager.coroutine.CoroutineTaskManager
import io.bidmachine.util.taskmanager.handler.TaskManager
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.n
import kotlinx.coroutines.z0
import unnamed.BitmapUtils

internal class BrokenCreativeDetector(
    internal val detectorId: Int,
    internal val name: String,
    internal val config: DetectorConfig,
    internal val listener: BrokenCreativeDetectorListener,
) {

    /**
     * Assigned from outside this class; scheduleDetection and cancelDetection do nothing while it
     * is null.
     */
    internal var detectionTask: ScreenshotTask? = null
    /**
     * Created on first use, so the HandlerThread starts only when a task is first scheduled or
     * cancelled.
     */
    private val taskManager by lazy {
        HandlerThread("BrokenCreativeDetectorTaskManager").let { thread ->
            thread.start()
            TaskManager(Handler(thread.looper))
        }
    }

    /**
     * ResultListHandler appends here and checks it to skip duplicate notifications.
     */
    internal val results: MutableList<DetectionResult> = CopyOnWriteArrayList()

    internal val started = AtomicBoolean(false)
    internal val stopped = AtomicBoolean(false)
    internal val completed = AtomicBoolean(false)

    /**
     * True only after start and before completion or stop; reset clears started, so a reset
     * detector stays inactive until started again.
     */
    val isActive get() = started.get() && completed.get().not() && stopped.get().not()

    @Volatile
    var startTimeMillis: Long = 0

    private val lock = Any()

    internal fun cancelDetection() {
        synchronized(lock) {
            detectionTask?.let { task -> taskManager.cancel(task, true) }
        }
    }

    /**
     * Cancels any queued run first so at most one is pending, then queues again only while active;
     * the nested cancelDetection re-enters the same monitor, which JVM locks allow.
     */
    internal fun scheduleDetection() {
        synchronized(lock) {
            cancelDetection()
            if (isActive.not()) return@synchronized
            detectionTask?.let { task -> taskManager.schedule(task, config.delay) }
        }
    }

    /**
     * Clearing started first makes a later scheduleDetection return without queuing; a new
     * detectionTask must be assigned before detection can run again.
     */
    internal fun reset() {
        synchronized(lock) {
            started.set(false)
            cancelDetection()
            detectionTask = null
        }
    }

    /**
     * The view is held weakly; once it is collected, call does nothing and onComplete is not
     * invoked for that run.
     */
    internal class ScreenshotTask(
        view: View,
        private val handler: Handler,
        private val scale: Double,
        private val algorithms: List<BrokenCreativeAlgorithm>,
        internal val onComplete: (List<DetectionMeasurement>) -> Unit,
    ) : BaseTask() {

        private val coroutineTaskManager =
            CoroutineTaskManager(CoroutineScope(CoroutineName("DetectorTaskManager") + n.a() + z0.a))
        private val viewRef: WeakReference<View> = WeakReference(view)
        internal val pendingTasks: MutableList<AlgorithmTask> = CopyOnWriteArrayList()
        internal var detectionResults: MutableList<DetectionMeasurement> = CopyOnWriteArrayList()

        override fun call() {
            // Each run gathers its own measurements; earlier verdicts keep the list they were given.
            detectionResults = CopyOnWriteArrayList()
            viewRef.get()?.let { view ->
                Screenshot.takeScreenshot(view, handler, Bitmap.Config.ARGB_8888, ScreenshotCallback())
            }
        }

        override fun cancel(isInterrupt: Boolean) {
            super.cancel(isInterrupt)
            // Only an interrupting cancel also cancels and forgets the algorithm tasks already
            // handed to the coroutine manager.
            if (isInterrupt) {
                pendingTasks.forEach { coroutineTaskManager.cancel(it, true) }
                pendingTasks.clear()
            }
        }

        private inner class ScreenshotCallback : ScreenshotListener {

            override fun onScreenshot(screenshot: Bitmap) {
                // A task cancelled while the screenshot was taken recycles the bitmap and reports
                // nothing.
                if (cancelled.get()) {
                    BitmapUtils.recycleSafely(screenshot)
                    return
                }

                // Downscale the screenshot when a scale factor above 1 is configured
                val container = let {
                    // Example: a 1080×1920 screenshot with scale 2.0 becomes 540×960; a scale of 1
                    // or less, or a failed createScaledBitmap, keeps the original.
                    if (scale > 1) {
                        kotlin.runCatching {
                            Bitmap.createScaledBitmap(screenshot, (screenshot.width / scale).toInt(), (screenshot.height / scale).toInt(), true)
                        }.getOrNull()
                    } else {
                        null
                    }
                } ?: screenshot

                // The original is recycled only when a distinct scaled copy replaced it.
                if (screenshot != container) BitmapUtils.recycleSafely(screenshot)

                if (cancelled.get()) {
                    BitmapUtils.recycleSafely(container)
                    return
                }

                // All tasks are registered as pending before any is submitted, so an algorithm
                // that finishes early cannot find the list empty and complete the run too soon.
                val tasks = ArrayList<AlgorithmTask>(algorithms.size).apply {
                    algorithms.mapTo(this) { algorithm ->
                        AlgorithmTask(algorithm, container, DetectionResultCallback(this@ScreenshotTask))
                    }
                    pendingTasks.addAll(this)
                }

                tasks.forEach { task ->
                    if (!coroutineTaskManager.put(task)) {
                        pendingTasks.remove(task)
                        if (pendingTasks.isEmpty() && !cancelled.get()) {
                            onComplete(detectionResults)
                        }
                    }
                }
            }

            /**
             * A failed screenshot still reports the measurements gathered so far, so the consumer
             * can decide whether to run again.
             */
            override fun onError() {
                if (cancelled.get()) return
                onComplete(detectionResults)
            }
        }
    }

    /**
     * Always invokes the callback once, with a measurement or with null when detect throws or
     * returns null; processingTime spans from just before detect to building the measurement.
     */
    internal class AlgorithmTask(
        private val algorithm: BrokenCreativeAlgorithm,
        private val bitmap: Bitmap,
        private val callback: (AlgorithmTask, DetectionMeasurement?) -> Unit,
    ) : BaseTask() {

        override fun call() {
            val start = System.currentTimeMillis()
            try {
                algorithm.detect(bitmap)
            } catch (e: Throwable) {
                null
            }?.let { broken ->
                callback.invoke(
                    this,
                    DetectionMeasurement(
                        broken = broken,
                        settings = algorithm.settings,
                        processingTime = System.currentTimeMillis() - start,
                    ),
                )
            } ?: callback.invoke(this, null)
        }
    }
}
