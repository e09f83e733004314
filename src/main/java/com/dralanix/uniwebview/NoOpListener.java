/*
 * Implements all four request listener callbacks as empty methods, so any results, errors,
 * progress updates and completion passed to it are ignored.
 */
package com.dralanix.uniwebview;

public final class NoOpListener implements RequestListener {
    @Override // com.dralanix.uniwebview.RequestListener
    public final void onRequest(RequestResult result) {
    }

    @Override // com.dralanix.uniwebview.RequestListener
    public final void onError(String message) {
    }

    @Override // com.dralanix.uniwebview.RequestListener
    public final void onProgress(String url, int progress) {
    }

    @Override // com.dralanix.uniwebview.RequestListener
    public final void onComplete() {
    }
}
