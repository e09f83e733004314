/*
 * Lazily creates one shared instance with double-checked locking and guards its map with a
 * dedicated lock object.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class SingletonCache {

    @NonNull
    public final Object lock = new Object();

    @NonNull
    public final HashMap entries = new HashMap();

    /**
     * volatile, so a thread that sees a non-null instance also sees it fully constructed.
     */
    public static volatile SingletonCache instance;

    public static SingletonCache getInstance() {
        SingletonCache result = instance;
        if (result == null) {
            synchronized (SingletonCache.class) {
                result = instance;
                if (result == null) {
                    instance = result = new SingletonCache();
                }
            }
        }
        return result;
    }

    /**
     * Removing a key that is absent does nothing.
     */
    public final void removeEntry(@NonNull String key) {
        synchronized (lock) {
            entries.remove(key);
        }
    }
}
