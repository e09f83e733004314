/*
 * Holds a result and later hands it to the callback listener's onSuccess.
 */
package io.bidmachine.rendering.internal.repository

internal class SuccessCallbackLambda(
    private val callback: BitmapRepository.RepositoryCallback,
    private val result: Any?,
) {

    operator fun invoke() {
        callback.listener.onSuccess(result)
    }
}
