/*
 * Each call returns a new SimpleTaskManager instance for engaged-click work.
 */
package io.bidmachine.rendering.internal.detector.engagedclick

import io.bidmachine.util.taskmanager.handler.SimpleTaskManager

internal object EngagedClickTaskManagerFactory : () -> SimpleTaskManager {

    override fun invoke(): SimpleTaskManager = SimpleTaskManager()
}
