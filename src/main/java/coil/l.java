/*
 * A coroutine exception handler with two constructors. Each sets mode b: 0 when built for an image
 * loader and 1 for a given key.
 */
package coil;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.a0;
import kotlinx.coroutines.z;

public final class l extends kotlin.coroutines.a implements a0 {
	public final int b;

	/**
	 * realImageLoader is not stored; the handler is registered under key z.a.
	 */
	public l(m realImageLoader) {
		super(z.a);
		this.b = 0;
	}

	private final void b0(CoroutineContext coroutineContext, Throwable th) {
	}

	private final void c0(CoroutineContext coroutineContext, Throwable th) {
	}

	@Override // kotlinx.coroutines.a0
	public final void handleException(CoroutineContext coroutineContext, Throwable th) {
		// both modes ignore the exception
		switch (this.b) {
			case 0:
			default:
		}
	}

	public l(kotlin.coroutines.j key) {
		// This constructor registers under the caller's key instead of z.a.
		super(key);
		this.b = 1;
	}
}
