/*
 * Looks up the session stored under key, registers it in HandlerMap under a fresh random id, and
 * starts UniWebViewAuthenticationActivity with that id as an intent extra. Nothing happens when no
 * session matches the key.
 */
package com.dralanix.uniwebview

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.UUID

internal class AuthenticationLauncher(private val key: String): () -> Unit {

	override fun invoke() {
		AuthSessionManager.INSTANCE.sessions[key]?.apply {
			val newId = UUID.randomUUID().toString()
			// The session is stored under the new id before the activity starts, so the id sent in
			// the intent already maps to it.
			HandlerMap.handlers[newId] = this
			handlerId = newId

			val context: Activity = activity
			val intent = Intent(context, UniWebViewAuthenticationActivity::class.java).apply {
				putExtra("com.uniwebview.UniWebViewProxyActivity.handlerId", handlerId)
			}
			safedkStartActivity(context, intent)
		}
	}

	companion object {
		// Starts the activity; a null intent starts nothing.
		@JvmStatic
		fun safedkStartActivity(context: Context, intent: Intent?) {
			if (intent == null) {
				return
			}
			context.startActivity(intent)
		}
	}
}
