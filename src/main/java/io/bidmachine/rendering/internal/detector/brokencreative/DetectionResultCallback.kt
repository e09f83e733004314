/*
 * Stores an algorithm's measurement in its ScreenshotTask, dropping nulls, and once no algorithm
 * tasks remain pending and the task isn't cancelled, passes all gathered measurements to
 * onComplete.
 */
package io.bidmachine.rendering.internal.detector.brokencreative

import io.bidmachine.rendering.model.DetectionMeasurement

internal class DetectionResultCallback(private val detectionTask: BrokenCreativeDetector.ScreenshotTask) :
    (BrokenCreativeDetector.AlgorithmTask, DetectionMeasurement?) -> Unit {

    override fun invoke(task: BrokenCreativeDetector.AlgorithmTask, result: DetectionMeasurement?) {
        result?.let { detectionTask.detectionResults.add(it) }
        detectionTask.pendingTasks.remove(task)
        if (detectionTask.pendingTasks.isEmpty() && !detectionTask.cancelled.get()) {
            detectionTask.onComplete(detectionTask.detectionResults)
        }
    }
}
