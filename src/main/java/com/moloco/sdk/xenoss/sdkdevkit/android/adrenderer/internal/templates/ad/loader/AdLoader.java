/*
 * Implements AdLoad for a template ad by starting a suspend load block in its coroutine scope and
 * exposing a boolean state flow that starts false.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader;

import com.moloco.sdk.internal.ilrd.IlrdSuspendLambda;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoadListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateAdRenderer;

import kotlinx.coroutines.c0;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.flow.n1;
import kotlinx.coroutines.flow.p;
import kotlinx.coroutines.flow.p1;

public final class AdLoader implements AdLoad {
    public final String adId;
    public final c0 scope;
    public final TemplateAdRenderer renderer;
    public final p1 isLoadedState;
    public final p1 isLoadedFlow;

    public AdLoader(String adId, io.ktor.http.cio.a scope, TemplateAdRenderer renderer) {
        this.adId = adId;
        this.scope = scope;
        this.renderer = renderer;
        // The loaded flag starts false, and isLoadedFlow is the same object, so isLoaded always
        // returns this one instance.
        isLoadedState = p.c(Boolean.FALSE);
        isLoadedFlow = isLoadedState;
    }

    @Override
    public final void load(long timeout, AdLoadListener listener) {
        // The block receives this loader, the timeout and the listener, and is handed to f0.B
        // together with the loader's scope.
        IlrdSuspendLambda loadBlock = new IlrdSuspendLambda(this, timeout, listener, null, 8);
        f0.B(scope, null, null, loadBlock, 3);
    }

    @Override
    public final n1 isLoaded() {
        return isLoadedFlow;
    }
}
