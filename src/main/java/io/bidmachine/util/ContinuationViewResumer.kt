/*
 * Resumes a waiting continuation with the laid-out view, once invoked.
 */
package io.bidmachine.util

import android.view.View
import kotlinx.coroutines.CancellableContinuation

class ContinuationViewResumer(
    private val continuation: CancellableContinuation<View>,
    private val view: View,
) : () -> Unit {

    override fun invoke() {
        continuation.resumeWith(Result.success(view))
    }
}
