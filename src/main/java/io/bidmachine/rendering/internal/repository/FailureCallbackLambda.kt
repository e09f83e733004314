/*
 * Holds a failure message so it can later be reported to the callback's listener through
 * onFailure.
 */
package io.bidmachine.rendering.internal.repository

import io.bidmachine.util.ErrorMessage

internal class FailureCallbackLambda(
    private val callback: BitmapRepository.RepositoryCallback,
    private val failure: ErrorMessage,
) {

    operator fun invoke() {
        callback.listener.onFailure(failure)
    }
}
