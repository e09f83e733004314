/*
 * Posts an AnimateInAction that gets the converted value, the scope, both callbacks and the
 * optional animation track. Failures before posting are reported and also call onFailure, so the
 * caller hears of them synchronously.
 */
package io.bidmachine.rendering.internal.controller

import kotlinx.coroutines.CoroutineScope
import io.bidmachine.rendering.model.animation.AnimationTrack
import io.bidmachine.rendering.utils.UiThreadRunner
import io.bidmachine.util.ArgumentResolver

// onFailure runs when the value is missing or of the wrong type
internal fun dispatchAnimateIn(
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
        // Called right after the report, on the calling thread, before anything is posted.
        onFailure()
        return
    }
    val arg = ArgumentResolver.resolve(targetType, value)
    if (arg == null) {
        AdPhaseControllerImpl.reportInvalid(controller, actionName, rawValue, targetType.simpleName)
        onFailure()
        return
    }
    UiThreadRunner.runOnUiThread(AnimateInAction(arg, scope, onFailure, animation, onCompleted))
}
