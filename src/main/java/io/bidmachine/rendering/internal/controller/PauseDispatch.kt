/*
 * Starts a pause action only after two checks pass: the value lookup and the type conversion.
 * Either failure is reported through AdPhaseControllerImpl and returns with nothing posted.
 */
package io.bidmachine.rendering.internal.controller

import kotlinx.coroutines.CoroutineScope
import io.bidmachine.rendering.utils.UiThreadRunner
import io.bidmachine.util.ArgumentResolver

// Resolves the named value to the target type and hands it to the UI thread
internal fun dispatchPause(
    scope: CoroutineScope,
    controller: AdPhaseControllerImpl,
    rawValue: String?,
    actionName: String,
    targetType: Class<*>,
) {
    val value = controller.findValue(rawValue)
    if (value == null) {
        AdPhaseControllerImpl.reportMissing(controller, actionName, rawValue)
        return
    }
    val arg = ArgumentResolver.resolve(targetType, value)
    // The resolver signals a failed conversion with null, and the report names the target type by
    // its simple name.
    if (arg == null) {
        AdPhaseControllerImpl.reportInvalid(controller, actionName, rawValue, targetType.simpleName)
        return
    }
    UiThreadRunner.runOnUiThread(PauseAction(arg, scope))
}
