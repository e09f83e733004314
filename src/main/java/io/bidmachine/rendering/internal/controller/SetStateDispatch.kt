/*
 * Resolves the value and posts a SetStateAction with the caller's scope and an optional anchor
 * point to the UI thread. Lookup or conversion failures are reported and stop the call.
 */
package io.bidmachine.rendering.internal.controller

import kotlinx.coroutines.CoroutineScope
import io.bidmachine.iab.utils.AnchorPoint
import io.bidmachine.rendering.utils.UiThreadRunner
import io.bidmachine.util.ArgumentResolver

// Resolves the named value to the target type and hands it to the UI thread
internal fun dispatchSetState(
    scope: CoroutineScope,
    controller: AdPhaseControllerImpl,
    rawValue: String?,
    actionName: String,
    targetType: Class<*>,
    anchor: AnchorPoint?,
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
    // anchor may be null; it is handed on unchanged.
    UiThreadRunner.runOnUiThread(SetStateAction(arg, scope, anchor))
}
