/*
 * Reports whether a Job has completed through a stored Job::isCompleted reference.
 */
package io.bidmachine.rendering.internal.detector.engagedclick

import kotlinx.coroutines.Job

internal object CompletionStateReference {

    private val instance: (Job) -> Boolean = Job::isCompleted

    fun get(job: Job): Boolean = instance(job)
}
