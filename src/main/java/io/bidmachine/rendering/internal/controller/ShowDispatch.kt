/*
 * Posts a ShowAction once the value is found and converted; on either failure the controller
 * reports it and no action reaches the UI thread.
 */
package io.bidmachine.rendering.internal.controller

import kotlinx.coroutines.CoroutineScope
import io.bidmachine.rendering.utils.UiThreadRunner
import io.bidmachine.util.ArgumentResolver

// Resolves the named value to the target type and hands it to the UI thread
internal fun dispatchShow(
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
    // Conversion runs only on a found value; null from the resolver is the failure signal.
    val arg = ArgumentResolver.resolve(targetType, value)
    if (arg == null) {
        AdPhaseControllerImpl.reportInvalid(controller, actionName, rawValue, targetType.simpleName)
        return
    }
    UiThreadRunner.runOnUiThread(ShowAction(arg))
}
