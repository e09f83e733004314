/*
 * Loads an ad phase controller. It fails at once when the phase has no ads parts, and reports
 * loaded only when the state accepts the change. Otherwise it starts loading by building cell
 * controllers, then group controllers and element bindings.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ElementBinding
import io.bidmachine.util.ErrorMessage

internal fun AdPhaseControllerImpl.loadAdPhase() {
    val cellPhases = cellControllers
    val phaseState = state
    val adPart = phaseParams().adPhase.adsParts
    if (adPart.isEmpty()) {
        handleError(ErrorMessage("AdPhase does not contain any ads part"))
        return
    }
    if (phaseState.isLoaded()) {
        if (phaseState.setLoaded(true)) {
            listener.onLoaded(this)
        }
    } else if (phaseState.startLoading()) {
        val cellResult = createControllers(adPart, CellPhaseFactory(this))
        cellPhases.addAll(cellResult)
        // Groups and bindings are built only when at least one cell controller was created; with
        // none, the phase reports an error instead.
        if (cellPhases.isNotEmpty()) {
            val groupParts = phaseParams().adPhase.groupParts
            val groupResult = createControllers(groupParts, GroupPhaseFactory(this))
            groupControllers.addAll(groupResult)
            // Bindings are made last, after both controller lists are filled.
            elementBindings.addAll(phaseParams().adPhase.elements.map { ElementBinding(it, findController(it.id)) })
        } else {
            handleError(ErrorMessage("No supported ads found for the given parameters"))
        }
    }
}
