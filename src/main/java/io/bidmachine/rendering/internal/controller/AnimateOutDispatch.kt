/*
 * Checks and converts the value, then posts an AnimateOutAction with the scope, the nullable
 * animation track and both callbacks to the UI thread. Each early exit reports the problem and
 * calls onFailure first.
 */
package io.bidmachine.rendering.internal.controller

import kotlinx.coroutines.CoroutineScope
import io.bidmachine.rendering.model.animation.AnimationTrack
import io.bidmachine.rendering.utils.UiThreadRunner
import io.bidmachine.util.ArgumentResolver

// onFailure runs when the value is missing or of the wrong type
internal fun dispatchAnimateOut(
    scope: CoroutineScope,
    controller: AdPhaseControllerImpl,
    rawValue: String?,
    actionName: String,
    onFailure: () -> Unit,
    targetType: Class<*>,
    animation: AnimationTrack?,
    onCompleted: () -> Unit,
) {
    val value = controller.findValue(rawValue)
    if (value == null) {
        AdPhaseControllerImpl.reportMissing(controller, actionName, rawValue)
        onFailure()
        return
    }
    val arg = ArgumentResolver.resolve(targetType, value)
    if (arg == null) {
        AdPhaseControllerImpl.reportInvalid(controller, actionName, rawValue, targetType.simpleName)
        // A bad conversion ends the same way as a missing value: report, then onFailure, then
        // return.
        onFailure()
        return
    }
    UiThreadRunner.runOnUiThread(AnimateOutAction(arg, scope, onFailure, animation, onCompleted))
}
