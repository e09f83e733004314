/*
 * Resolves the raw value, then posts a DelayedPostAction with the caller's scope and delay to the
 * UI thread. A missing or unconvertible value is reported and ends the call early.
 */
package io.bidmachine.rendering.internal.controller

import kotlinx.coroutines.CoroutineScope
import io.bidmachine.rendering.utils.UiThreadRunner
import io.bidmachine.util.ArgumentResolver

// Resolves the named value to the target type and hands it to the UI thread
internal fun dispatchDelayedPost(
    scope: CoroutineScope,
    controller: AdPhaseControllerImpl,
    rawValue: String,
    actionName: String,
    targetType: Class<*>,
    delayMs: Long,
) {
    val value = controller.findValue(rawValue)
    if (value == null) {
        AdPhaseControllerImpl.reportMissing(controller, actionName, rawValue)
        return
    }
    val arg = ArgumentResolver.resolve(targetType, value)
    if (arg == null) {
        AdPhaseControllerImpl.reportInvalid(controller, actionName, rawValue, targetType.simpleName)
        return
    }
    // delayMs is passed through without checks, so zero or negative values reach the action as
    // given.
    UiThreadRunner.runOnUiThread(DelayedPostAction(arg, scope, delayMs))
}
