/*
 * Sends a play action to the UI thread only when the raw value is found and converts to
 * targetType; otherwise it reports the problem and stops.
 */
package io.bidmachine.rendering.internal.controller

import kotlinx.coroutines.CoroutineScope
import io.bidmachine.rendering.utils.UiThreadRunner
import io.bidmachine.util.ArgumentResolver

// Resolves the named value to the target type and hands it to the UI thread
internal fun dispatchPlay(
    scope: CoroutineScope,
    controller: AdPhaseControllerImpl,
    rawValue: String?,
    actionName: String,
    targetType: Class<*>,
) {
    val value = controller.findValue(rawValue)
    // Reported as missing, with actionName and rawValue, before any conversion is tried.
    if (value == null) {
        AdPhaseControllerImpl.reportMissing(controller, actionName, rawValue)
        return
    }
    val arg = ArgumentResolver.resolve(targetType, value)
    if (arg == null) {
        AdPhaseControllerImpl.reportInvalid(controller, actionName, rawValue, targetType.simpleName)
        return
    }
    UiThreadRunner.runOnUiThread(PlayAction(arg, scope))
}
