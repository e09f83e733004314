/*
 * Resolves a value, then posts an ApplyValuesAction carrying fromX, toX and toY unchanged to the
 * UI thread. Here rawValue is non-null.
 */
package io.bidmachine.rendering.internal.controller

import kotlinx.coroutines.CoroutineScope
import io.bidmachine.rendering.utils.UiThreadRunner
import io.bidmachine.util.ArgumentResolver

// Resolves the named value to the target type and hands it to the UI thread
internal fun dispatchApplyValues(
    scope: CoroutineScope,
    controller: AdPhaseControllerImpl,
    rawValue: String,
    actionName: String,
    targetType: Class<*>,
    fromX: Long,
    toX: Long,
    toY: Float,
) {
    val value = controller.findValue(rawValue)
    if (value == null) {
        AdPhaseControllerImpl.reportMissing(controller, actionName, rawValue)
        return
    }
    val arg = ArgumentResolver.resolve(targetType, value)
    // A failed conversion stops the call, so the range values are never used in that case.
    if (arg == null) {
        AdPhaseControllerImpl.reportInvalid(controller, actionName, rawValue, targetType.simpleName)
        return
    }
    UiThreadRunner.runOnUiThread(ApplyValuesAction(arg, scope, fromX, toX, toY))
}
