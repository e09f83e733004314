/*
 * Creates one coroutine scope on first use and shares it through an atomic reference, so
 * concurrent callers of getScope all receive the same scope. The scope's context comes from
 * dispatcher when it is set, and otherwise from a fixed context of the coroutines library,
 * combined with a further context element.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CoroutineScopeHolder {
	public final AtomicReference dispatcher;
	public final AtomicReference scope = new AtomicReference<>(null);

	public CoroutineScopeHolder() {
		AtomicReference atomicReference = new AtomicReference<>(null);
		this.dispatcher = atomicReference;
	}

	public final kotlinx.coroutines.i0 getScope() {
		AtomicReference scopeRef = this.scope;
		kotlinx.coroutines.i0 existing = (kotlinx.coroutines.i0) scopeRef.get();
		if (existing != null) {
			return existing;
		}
		kotlin.coroutines.a context = (kotlinx.coroutines.d0) dispatcher.get();
		if (context == null) {
			kotlinx.coroutines.scheduling.d defaultDispatcher = kotlinx.coroutines.z0.a;
			context = kotlinx.coroutines.scheduling.c.c;
		}

		kotlinx.coroutines.internal.d newScope = kotlinx.coroutines.j0.a(context.plus(kotlinx.coroutines.n.a()));
		// The loop retries while the slot is still null. It ends either by installing the new
		// scope or once another caller's scope is visible.
		do {
			if (scopeRef.compareAndSet(null, newScope)) {
				return newScope;
			}
		} while (scopeRef.get() == null);

		// Another caller installed a scope first; cancel the one created here
		kotlinx.coroutines.v1 job = (kotlinx.coroutines.v1) newScope.a.get(kotlinx.coroutines.v1.D9);
		if (job != null) {
			job.d(null);
		}

		// Returns whichever scope was stored first, so only one scope is ever handed out.
		Object existingAgain = scopeRef.get();
		existingAgain.getClass();
		return (kotlinx.coroutines.i0) existingAgain;
	}
}
