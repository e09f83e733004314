/*
 * Provides a main-dispatcher coroutine scope that lives until its StateHolder reports Destroyed.
 * On construction it either cancels at once, if the holder is already destroyed, or adds itself to
 * the holder's observers. On the Destroyed event it cancels its coroutines and removes itself.
 */
package io.bidmachine.rendering.internal.state

import io.bidmachine.rendering.internal.AppDispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class StateCoroutineScope(
    private val state: StateOwner,
    appDispatchers: AppDispatchers,
) : CoroutineScope, StateObserver {

    /**
     * SupervisorJob stops one failing child from cancelling its siblings, while cancel() still
     * stops them all.
     */
    override val coroutineContext: CoroutineContext = appDispatchers.provideMain() + SupervisorJob()

    init {
        val holder = state as StateHolder
        if (holder.destroyed.get()) {
            cancel()
        } else if (!holder.destroyed.get()) {
            // Checked again so that a holder destroyed in the meantime is not observed
            synchronized(holder.observers) {
                holder.observers.add(this)
            }
        }
    }

    override fun onStateChanged(owner: StateHolder, event: LifecycleEvent) {
        if ((event == LifecycleEvent.Destroyed) && (state == owner)) {
            cancel()
            synchronized(owner.observers) {
                owner.observers.remove(this)
            }
        }
    }
}
