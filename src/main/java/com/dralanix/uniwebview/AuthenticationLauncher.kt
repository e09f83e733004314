package com.dralanix.uniwebview

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import java.util.UUID

/**
 * Opens the authentication activity for the session stored under key. It does nothing when no
 * session is registered for that key.
 */
internal class AuthenticationLauncher(private val key: String): () -> Unit {

	override fun invoke() {
		AuthSessionManager.sessions[key]?.apply {
			// Each launch gets a fresh id, so the started activity can find this session through
			// the intent extra.
			val newId = UUID.randomUUID().toString()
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
		// Reports the intent for ad-click detection before starting the activity.
		@JvmStatic
		fun safedkStartActivity(context: Context, intent: Intent?) {
			Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
			if (intent == null) {
				return
			}
			BrandSafetyUtils.detectAdClick(intent, "com.dralanix.uniwebview")
			context.startActivity(intent)
		}
	}
}
