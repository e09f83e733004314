/*
 * Returns a persistent user ID. It reads the ID from the store under a fixed key, or on first use
 * generates a random UUID and saves it.
 */
package com.moloco.sdk.internal.services.usertracker

import com.google.firebase.crashlytics.internal.settings.g
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UserIdTracker(
    val settings: g,
    val store: UserIdStore,
) {
    val mutex = Mutex()

    /**
     * The mutex makes the read-then-write atomic, so concurrent first calls cannot each store a
     * different ID.
     */
    suspend fun loadOrCreateUserId(): String =
        mutex.withLock {
            val existingUserId = store.dataStore.getString("com.moloco.sdk.mref")
            if (existingUserId != null) {
                existingUserId
            } else {
                val randomUserId = UUID.randomUUID().toString()
                store.dataStore.setString("com.moloco.sdk.mref", randomUserId)
                randomUserId
            }
        }
}
