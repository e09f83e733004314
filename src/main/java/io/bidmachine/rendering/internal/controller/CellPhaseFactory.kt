/*
 * Function object that makes a new Cell phase of the given controller on every call.
 */
package io.bidmachine.rendering.internal.controller

internal class CellPhaseFactory(private val controller: AdPhaseControllerImpl) : () -> AdPhase {

    override fun invoke(): AdPhase {
        return controller.Cell()
    }
}
