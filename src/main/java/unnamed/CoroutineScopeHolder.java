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

	public final kotlinx.coroutines.CoroutineScope getScope() {
		AtomicReference scopeRef = this.scope;
		kotlinx.coroutines.CoroutineScope existing = (kotlinx.coroutines.CoroutineScope) scopeRef.get();
		if (existing != null) {
			return existing;
		}
		kotlin.coroutines.CoroutineContext context = (kotlinx.coroutines.CoroutineDispatcher) dispatcher.get();
		if (context == null) {
			context = kotlinx.coroutines.Dispatchers.getIO();
		}

		kotlinx.coroutines.CoroutineScope newScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context.plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null)));
		// The loop retries while the slot is still null. It ends either by installing the new
		// scope or once another caller's scope is visible.
		do {
			if (scopeRef.compareAndSet(null, newScope)) {
				return newScope;
			}
		} while (scopeRef.get() == null);

		// Another caller installed a scope first; cancel the one created here
		kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) newScope.getCoroutineContext().get(kotlinx.coroutines.Job.Key);
		if (job != null) {
			job.cancel(null);
		}

		// Returns whichever scope was stored first, so only one scope is ever handed out.
		Object existingAgain = scopeRef.get();
		existingAgain.getClass();
		return (kotlinx.coroutines.CoroutineScope) existingAgain;
	}
}
