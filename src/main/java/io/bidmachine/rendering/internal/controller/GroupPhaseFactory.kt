/*
 * Function object that makes a new Group phase of the given controller on every call.
 */
package io.bidmachine.rendering.internal.controller

internal class GroupPhaseFactory(private val controller: AdPhaseControllerImpl) : () -> AdPhase {

    override fun invoke(): AdPhase {
        return controller.Group()
    }
}
