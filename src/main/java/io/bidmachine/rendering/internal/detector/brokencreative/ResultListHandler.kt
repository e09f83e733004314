/*
 * Turns one run's measurements into a verdict. It compares a weighted broken factor with
 * config.factorThreshold and records and notifies according to the config flags. It then either
 * reschedules the detector or marks it completed.
 */
package io.bidmachine.rendering.internal.detector.brokencreative

import io.bidmachine.Logger2
import io.bidmachine.rendering.model.DetectCondition
import io.bidmachine.rendering.model.DetectionMeasurement
import io.bidmachine.rendering.model.DetectionResult

internal class ResultListHandler(private val detector: BrokenCreativeDetector) : (List<DetectionMeasurement>) -> Unit {

    override fun invoke(result: List<DetectionMeasurement>) {
        // Measurements that arrive after the detector was stopped, completed or reset are ignored,
        // with no rescheduling.
        if (detector.isActive.not()) return

        var totalWeight = 0.0
        var brokenWeight = 0.0

        for (detectionResult in result) {
            val weight = detectionResult.settings.weight.toDouble()
            if (detectionResult.broken) {
                brokenWeight += weight
            }
            totalWeight += weight
        }

        // Weighted share of the algorithms that reported the creative as broken
        val factor = if (totalWeight != 0.0) {
            brokenWeight / totalWeight
        } else {
            0.0
        }

        // Example: broken weights 2 and 1 against a valid weight of 1 give 3/4 = 0.75, which is
        // broken at a threshold of 0.7; an empty list gives 0.0.
        val isBroken = factor >= detector.config.factorThreshold

        // With notifyAboutBrokenCreative set, only broken verdicts are recorded; otherwise every
        // verdict is.
        if (detector.config.notifyAboutBrokenCreative.not() || isBroken) {
            val detectionResult = DetectionResult(
                if (isBroken) 1.0 else 0.0,
                detector.detectorId,
                detector.name,
                System.currentTimeMillis() - detector.startTimeMillis,
                result,
            )

            if (detector.config.notifyEveryResult || detector.results.contains(detectionResult).not()) {
                detector.results.add(detectionResult)
                // Checked again so that a detector deactivated in the meantime records the result
                // but does not notify the listener.
                if (detector.isActive) {
                    Logger2.log("BrokenCreativeDetector", "Notify detector result: %s", false, detectionResult)
                    detector.listener.onDetectorResult(detectionResult)
                }
            }
        }

        val detectWhenBroken = detector.config.detectCreativeCondition
        // ValidCreative keeps detecting while the creative is broken, BrokenCreative while it is
        // not, and Never always; any other outcome sets completed, which makes isActive false.
        val needDetectNextTime =
            (detectWhenBroken == DetectCondition.ValidCreative && isBroken) ||
            (detectWhenBroken == DetectCondition.BrokenCreative && isBroken.not()) ||
            (detectWhenBroken == DetectCondition.Never)

        if (needDetectNextTime) {
            detector.scheduleDetection()
        } else {
            detector.completed.set(true)
        }
    }
}
