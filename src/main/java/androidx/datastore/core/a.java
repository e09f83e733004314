/*
 * A disposable handle whose action depends on id a: id 0 unregisters a callback from the
 * MulticastFileObserver shared for a path, and other ids remove a stored callback through
 * removeCallbacks.
 */
package androidx.datastore.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.c;
import kotlinx.coroutines.f2;

public final class a implements DisposableHandle {
    public final int a;
    public final Object b;
    public final Object c;

    public a(int i, Object key, Object callback) {
        this.a = i;
        this.b = key;
        this.c = callback;
    }

    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        switch (this.a) {
            case 0:
                String str = (String) this.b;
                Function1 callback = (Function1) this.c;
                // Holding MulticastFileObserver.b makes the lookup, removal and map cleanup one
                // step for any other code that locks the same object; if no observer is registered
                // for the path, nothing happens.
                synchronized (MulticastFileObserver.b) {
                    MulticastFileObserver multicastFileObserver = (MulticastFileObserver) MulticastFileObserver.c.get(str);
                    if (multicastFileObserver != null) {
                        multicastFileObserver.a.remove(callback);
                        // Removing the last callback also drops the path from the map and stops
                        // watching, so the next lookup for that path finds no observer.
                        if (multicastFileObserver.a.isEmpty()) {
                            MulticastFileObserver.c.remove(str);
                            multicastFileObserver.stopWatching();
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                }
                return;
            default:
                ((c) this.b).c.removeCallbacks((f2) this.c);
                return;
        }
    }
}
