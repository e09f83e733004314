/*
 * Function object that destroys an ad phase's controller and then closes it through the holder.
 */
package io.bidmachine.rendering.internal.controller

internal class ClosingTask(
    private val controllerHolder: ControllerHolder,
    private val phase: AdPhase,
    private val onFinished: (() -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        // The completion callback runs even if closing fails
        try {
            // Any other phase type makes this cast throw, but the finally block still runs
            // onFinished.
            val controller = phase as AdPhaseControllerImpl
            controller.destroy()
            controllerHolder.close(controller)
        } finally {
            onFinished?.invoke()
        }
    }
}
